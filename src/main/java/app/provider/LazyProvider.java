package app.provider;

import androidx.compose.runtime.SnapshotStateKt;
import entries.Holder;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.conversation.ui.EntryFocusState;
import app.conversation.ui.StreamingTextState;
/* waits for the waiting kinds below:
import app.core.StaticCompositionLocal;
*/
import app.entry.ConversationEntryFactory;
/* waits for the waiting kinds below:
import app.factory.Factory;
import bytes.Buffer;
import cache.DiskCache;
import components.ComponentFactory;
import concurrency.Dispatchers;
import config.SecurityConfig;
import engine.Engine;
import images.DefaultLoader;
import images.DefaultProvider;
import images.RegistryHolder;
import io.CacheDirectory;
import io.FileSystem;
import io.Paths;
import lang.Lazy;
import markdown.DefaultHandler;
import markdownext.AnnotatorHolder;
import markdownext.SpansHolder;
import network.Fetcher;
import network.NetworkClient;
import ranges.MathUtils;
import reflection.ReflectionCache;
import scheduling.DefaultScheduler;
import scheduling.IoDispatcher;
import sequences.Sequences;
*/

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * One Invocable that serves many lazily computed defaults; type decides what invoke returns or
 * throws.
 */
public final class LazyProvider implements Function0 {
    public final int type;

    public LazyProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Method method = null;
        switch (type) {
            /* waits for app.provider.DefaultValues, network.NetworkClient, bytes.Buffer, network.Fetcher, engine.Engine, config.SecurityConfig and sequences.Sequences, held by no file:
            case 0:
                return DefaultValues.EMPTY;
            case 1:
                return new NetworkClient(new Buffer());
            case 2:
                Iterator<Fetcher> values;
                try {
                    // Any failure while building the list is rethrown as
                    // ServiceConfigurationError.
                    values = Arrays.asList(new Fetcher()).iterator();
                } catch (Throwable t) {
                    throw new ServiceConfigurationError(t.getMessage(), t);
                }
                // Null entries are filtered out before the config is built.
                return SecurityConfig.of(Sequences.filterNotNull(Sequences.asSequence(values)));
            case 3:
                Iterator<Engine> iter;
                try {
                    iter = Arrays.asList(new Engine()).iterator();
                } catch (Throwable t) {
                    throw new ServiceConfigurationError(t.getMessage(), t);
                }
                return SecurityConfig.of(Sequences.filterNotNull(Sequences.asSequence(iter)));
            */
            case 4:
                return Boolean.TRUE;
            /* waits for the Markdown renderer's defaults under made-up names (markdown.DefaultHandler, markdownext.AnnotatorHolder, markdownext.SpansHolder, components.ComponentFactory), held by no file:
            case 5:
                return new DefaultHandler(0);
            case 6:
                return new AnnotatorHolder(null);
            case 7:
                return new SpansHolder(null);
            case 8:
                return ComponentFactory.create(null, null, 4194303);
            */
            // Types 9 and 11 to 16 have no default and throw, so their values must always be
            // provided.
            case 9:
                throw new IllegalStateException("No local MarkdownAnimations");
            /* waits for markdown.DefaultHandler, held by no file:
            case 10:
                return new DefaultHandler(1);
            */
            case 11:
                throw new IllegalStateException("CompositionLocal ReferenceLinkHandler not present");
            case 12:
                throw new IllegalStateException("No local MarkdownColors");
            case 13:
                throw new IllegalStateException("No local MarkdownTypography");
            case 14:
                throw new IllegalStateException("No local Padding");
            case 15:
                throw new IllegalStateException("No local MarkdownDimens");
            case 16:
                throw new IllegalStateException("No local ImageTransformer");
            case 17:
                return Holder.host;
            case 18:
                try {
                    // Reflective lookup of a hidden SQLiteDatabase method. Any failure, including
                    // access restrictions, returns null, so callers must handle null.
                    method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable t) {
                    return null;
                }
            /* waits for reflection.ReflectionCache (lang.Lazy), held by no file:
            case 19:
                try {
                    // Uses the return type of the cached method as the session class. Returns null
                    // if that method is absent, the target is missing, or anything throws.
                    Method beginTransactionMethod = (Method) ((Lazy) ReflectionCache.beginTransactionMethod).getValue();
                    Class<?> sessionClass = beginTransactionMethod != null ? beginTransactionMethod.getReturnType() : null;
                    if (sessionClass != null) {
                        return sessionClass.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                    }
                    return null;
                } catch (Throwable t) {
                    return null;
                }
            */
            case 20:
                return new ConversationEntryFactory();
            /* waits for app.factory.Factory, held by no file:
            case 21:
                return (Factory) Factory.holder.create(unit);
            */
            case 22:
                return unit;
            case 23:
                return new EntryFocusState(null);
            case 24:
                return new StreamingTextState(0);
            /* waits for Coil's defaults under made-up names (app.core.StaticCompositionLocal, images.*, io.*, cache.DiskCache, scheduling.*, concurrency.Dispatchers, ranges.MathUtils), held by no file:
            case 25:
                {
                    // Reading this field runs RegistryHolder's static initialization before the
                    // provider is returned.
                    StaticCompositionLocal registryLocal = RegistryHolder.local;
                    return DefaultProvider.INSTANCE;
                }
            case 26:
                return DefaultLoader.INSTANCE;
            case 27:
                {
                    FileSystem fileSystem = Paths.system;
                    DefaultScheduler defaultScheduler = Dispatchers.defaultDispatcher;
                    IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
                    CacheDirectory directory = Paths.temporaryDirectory.resolve("coil3_disk_cache");
                    // The 10 MiB fallback is kept if creating the directory or reading StatFs
                    // fails.
                    long maxSize = 10485760L;
                    try {
                        File file = directory.toFile();
                        // The mkdir result is ignored. If the path still does not exist, StatFs
                        // throws and the fallback size stays.
                        file.mkdir();
                        String absolutePath = file.getAbsolutePath();
                        StatFs fs = new StatFs(absolutePath);
                        // For example, a 64 GiB volume gives about 1.28 GiB, capped at 250 MiB; a
                        // 256 MiB volume gives about 5 MiB, raised to 10 MiB.
                        long blockCountLong = fs.getBlockCountLong();
                        // 2% of the volume, kept between 10 MiB and 250 MiB.
                        maxSize = MathUtils.clamp((long) (0.02 * (fs.getBlockSizeLong() * blockCountLong)), 10485760L, 262144000L);
                    } catch (Exception e) {
                    }
                    return new DiskCache(maxSize, ioDispatcher, fileSystem, directory);
                }
            */
            default:
                // Every type outside 0..27 lands here.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
