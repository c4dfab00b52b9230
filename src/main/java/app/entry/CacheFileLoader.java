/*
 * Suspend lambda that, when run, logs the base path of a ContextHolder and returns a File for
 * fileName inside it. invoke builds a fresh copy through create and runs invokeSuspend with Unit.
 * The body never suspends, so the File is returned straight away.
 */
package app.entry;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.logging.Logger;

import app.core2.ContextHolder;

import app.log.AppLog;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CacheFileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContextHolder cacheDir;
    public final String fileName;

    public CacheFileLoader(ContextHolder cacheDir, String fileName, Continuation completion) {
        super(2, completion);
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new CacheFileLoader(this.cacheDir, this.fileName, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((CacheFileLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any path is read.
        ResultKt.throwOnFailure(result);
        Logger logger = AppLog.logger;
        String dirPath = (String) this.cacheDir.getBasePath();
        AppLog.log(dirPath);
        // Joined with one slash: base /cache and name a.txt give /cache/a.txt. Only a File object
        // is built; nothing is created or checked on disk.
        return new File(dirPath + "/" + this.fileName);
    }
}
