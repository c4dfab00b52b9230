/*
 * Holds fourteen values captured at construction and, when invoked with a composer and an integer,
 * hands them all to SessionStarter.start in one call. The composer comes from the first argument.
 * The two trailing ints are derived from the stored flags and mode through Checks.checkInt. Each
 * invocation repeats the same call with the same stored values and returns Unit.INSTANCE.
 */
package app.style;

import app.core.Checks;
import app.core.Composer;

import app.ui.placeholder.PlaceholderConfig;
import app.ui.placeholder.PlaceholderFilter;
import app.ui.placeholder.PlaceholderListener;
import app.ui.placeholder.PlaceholderPolicy;
import app.ui.placeholder.PlaceholderProvider;
import app.ui.placeholder.WrappedContent;
import app.ui.placeholder.WrappedSlot;

import android.support.v4.media.session.l_2;

import keys.KeyRegistry;

import app.runtime.Unit;

import app.session.SessionStarter;

import app.functions.Function2;

import app.options.SessionOptions;

import app.events.EventBinder;

public final class SessionInvoker implements Function2 {
    public final String label;
    public final PlaceholderConfig config;
    public final PlaceholderProvider provider;
    public final SessionOptions options;
    public final PlaceholderListener listener;
    public final PlaceholderPolicy policy;
    public final l_2 session;
    public final EventBinder binder;
    public final WrappedContent sink;
    public final WrappedSlot source;
    public final KeyRegistry registry;
    public final PlaceholderFilter filter;
    public final int flags;
    public final int mode;

    public SessionInvoker(String label, PlaceholderConfig config, PlaceholderProvider provider, SessionOptions options, PlaceholderListener listener, PlaceholderPolicy policy, l_2 session, EventBinder binder, WrappedContent sink, WrappedSlot source, KeyRegistry registry, PlaceholderFilter filter, int flags, int mode) {
        this.label = label;
        this.config = config;
        this.provider = provider;
        this.options = options;
        this.listener = listener;
        this.policy = policy;
        this.session = session;
        this.binder = binder;
        this.sink = sink;
        this.source = source;
        this.registry = registry;
        this.filter = filter;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composerValue, Object p2) {
        // The first argument must be a Composer and the second an Integer, or these casts throw
        // ClassCastException.
        Composer comp = (Composer)composerValue;
        ((Integer)p2).intValue();
        // This forces the lowest bit of flags on before checking it. For example, flags 4 becomes
        // 5, while an odd value such as 7 stays 7.
        int changedV22 = Checks.checkInt(this.flags | 0x1);
        int sVal = Checks.checkInt(this.mode);
        // The argument order must match SessionStarter.start: the twelve stored references in
        // field order, then the composer, the adjusted flags and the mode.
        SessionStarter.start(label, config, provider, options, listener, policy, session, binder, sink, source, registry, filter, comp, changedV22, sVal);
        return Unit.INSTANCE;
    }
}
