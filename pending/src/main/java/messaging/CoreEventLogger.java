package messaging;

import events.CoreEvent;

import com.veldetra.plugin.SfdcMessagingPlugin;

import continuation.Continuation;

import core.Unit;

import functions.Function2;

import intrinsics.CoroutineState;

import results.CoroutineResultHolder;

import suspending.SuspendLambda;

/**
 * Logs each CoreEvent it receives through the plugin.
 */
public final class CoreEventLogger extends SuspendLambda implements Function2 {
    public final SfdcMessagingPlugin plugin;
    public Object event;

    public CoreEventLogger(SfdcMessagingPlugin sfdcMessagingPlugin, Continuation continuation) {
        super(2, continuation);
        this.plugin = sfdcMessagingPlugin;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each event gets its own instance, so concurrent events do not overwrite event.
        CoreEventLogger coreEventLogger = new CoreEventLogger(this.plugin, continuation);
        coreEventLogger.event = obj;
        return coreEventLogger;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoreEventLogger coreEventLogger = (CoreEventLogger) create((CoreEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs straight through and never suspends, so invoke always returns Unit.
        coreEventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResultHolder.throwOnFailure(obj);
        this.plugin.logCoreEvent((CoreEvent) this.event);
        return Unit.INSTANCE;
    }
}
