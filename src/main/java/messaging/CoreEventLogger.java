/*
 * Forwards each SdkEvent to SfdcMessagingPlugin.logCoreEvent as a two-argument coroutine lambda.
 * create binds the event to a fresh copy, and invoke runs that copy's body at once and returns
 * Unit. The body never suspends, so the logging happens during the invoke call itself.
 */
package messaging;

import coreevents.SdkEvent;

import com.veldetra.plugin.SfdcMessagingPlugin;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CoreEventLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SfdcMessagingPlugin plugin;
    public Object event;

    public CoreEventLogger(SfdcMessagingPlugin sfdcMessagingPlugin, Continuation continuation) {
        super(2, continuation);
        this.plugin = sfdcMessagingPlugin;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoreEventLogger coreEventLogger = new CoreEventLogger(this.plugin, continuation);
        // The event is stored per copy, so one CoreEventLogger can be invoked for many events.
        coreEventLogger.event = obj;
        return coreEventLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoreEventLogger coreEventLogger = (CoreEventLogger) create((SdkEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Unit is passed as the resume value; the body's own return value is discarded, and invoke
        // returns Unit itself.
        coreEventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any logging.
        ResultKt.throwOnFailure(obj);
        this.plugin.logCoreEvent((SdkEvent) this.event);
        return Unit.INSTANCE;
    }
}
