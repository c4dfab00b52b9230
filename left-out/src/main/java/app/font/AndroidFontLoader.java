/*
 * Resolves typefaces through one cache that all instances share, because the constructor always
 * takes FontCacheHolder.typefaceCache. resolveTypeface lets the interceptor adjust the weight,
 * wraps the family, the weight and the two ints in a FontRequest, and passes it to loadCachedFont.
 * That method checks the cache under its lock, loads outside the lock on a miss, and takes the
 * lock again to store the new result. Only results flagged cacheable are returned from the cache
 * or kept in it.
 */
package app.font;

import app.conversation.db.PlatformContext;
import app.core.LoaderLambda;
import app.core.ValueFunction;
import collection.TypefaceMap;
import concurrency.Scope;
import concurrency.ScopeFactory;
import coroutines.EmptyContext;
import dispatch.DefaultDispatcher;
import results.ContextFactory;
import support.BrowserCallback;

public final class AndroidFontLoader implements FontLoader {
    public final PlatformContext platformContext;
    public final FontResolveInterceptor interceptor;
    public final BrowserCallback cache;
    public final ErrorHandlerHolder scopeHolder;
    public final android.support.v4.media.session.l_2 mutex;

    public AndroidFontLoader(PlatformContext platformContext, FontWeightAdjustmentInterceptor interceptor) {
        BrowserCallback cache = FontCacheHolder.typefaceCache;
        ErrorHandlerHolder scopeHolder = new ErrorHandlerHolder();
        ScopeFactory.create(ContextFactory.combine(ErrorHandlerHolder.errorHandler, DefaultDispatcher.INSTANCE).plus(EmptyContext.INSTANCE).plus(new Scope(null)));
        android.support.v4.media.session.l_2 mutex = new android.support.v4.media.session.l_2(4);
        this.platformContext = platformContext;
        this.interceptor = interceptor;
        this.cache = cache;
        this.scopeHolder = scopeHolder;
        this.mutex = mutex;
        new ValueFunction(this, 2);
    }

    public final CacheableResult loadCachedFont(FontRequest request) {
        BrowserCallback cache = this.cache;
        LoaderLambda loader = new LoaderLambda(4, this, request);
        // The lock covers only map access, not the load itself, so two threads can load the same
        // request at the same time.
        Object lock = cache.lock;
        synchronized (lock) {
            CacheableResult result = (CacheableResult) ((TypefaceMap) cache.map).get(request);
            if (result != null) {
                // A stored entry that is not cacheable is removed, and the request falls through
                // to a fresh load.
                if (result.cacheable) {
                    return result;
                }
                ((TypefaceMap) cache.map).remove(request);
            }
        }
        CacheableResult result;
        try {
            result = (CacheableResult) loader.invoke(new LoaderLambda(5, cache, request));
        } catch (Exception e) {
            // Exceptions from the loader are wrapped in IllegalStateException with the cause kept;
            // Errors are not caught here.
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized (lock) {
            // If another thread cached a result in the meantime, that entry stays in the cache,
            // and this call still returns its own result.
            if (((TypefaceMap) cache.map).get(request) == null && result.cacheable) {
                ((TypefaceMap) cache.map).put(request, result);
            }
        }
        return result;
    }

    public final CacheableResult resolveTypeface(FontFamily fontFamily, FontWeight fontWeight, int i, int j) {
        FontResolveInterceptor resolveInterceptor = this.interceptor;
        resolveInterceptor.getClass();
        FontWeight toUse;
        toUse = resolveInterceptor.adjustWeight(fontWeight);
        this.platformContext.getClass();
        return this.loadCachedFont(new FontRequest(fontFamily, toUse, i, j, null));
    }
}
