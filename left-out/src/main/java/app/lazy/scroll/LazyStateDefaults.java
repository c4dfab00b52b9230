/*
 * Holds a shared default parameter set and a helper that remembers a lazy list state across
 * compositions and saved state. rememberLazyListState resolves the initial index and reuses or
 * creates a ScrollPositionState initializer in the composer. It then hands that initializer, with
 * LazyListState.Saver, to rememberSaveable.
 */
package app.lazy.scroll;

import app.collections.LazyPadding;

import app.continuation.EmptyCoroutineContext;

import app.core.Composer;
import app.core.ComposerEmpty;
import app.core.ComposerImpl;

import app.coroutines.ScopeFactory;

import app.density.DensityProvider;

import app.functions.Invocable;

import app.gestures.Orientation;

import app.lazy.ScrollPhysics;
import app.lazy.ScrollPositionState;

import app.saveable.ConversationContinuation;

import app.saver.BrowserCallback;

public abstract class LazyStateDefaults {
    /**
     * Built once when the class loads, including its coroutine scope and density, and shared by
     * every reader of the field.
     */
    public static final LazyStateParams defaultParams = new LazyStateParams(
            null, 0, false, 0.0f, new ScrollPhysics(1), 0.0f, false,
            ScopeFactory.createScope(EmptyCoroutineContext.INSTANCE),
            DensityProvider.density(), 0, LazyListFling.DefaultFling, LazyPadding.EMPTY, 0,
            0, 0, false, Orientation.Vertical, 0, 0);

    public static LazyListState rememberLazyListState(int initialFirstVisibleItemIndex, Composer composer, int programCounter) {
        // When bit 0 of programCounter is set, the index argument is replaced by 0.
        if ((programCounter & 1) != 0) {
            initialFirstVisibleItemIndex = 0;
        }
        Object[] arguments = new Object[0];
        BrowserCallback saver = LazyListState.Saver;
        // Using | rather than || makes both changed calls run every time, even when the first
        // already reports a change.
        boolean keyChanged = ((ComposerImpl) composer).changed(initialFirstVisibleItemIndex)
                | ((ComposerImpl) composer).changed(0);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object rememberedValue = composerImpl.rememberedValue();
        // A new initializer is stored only when a key changed or nothing was remembered yet;
        // otherwise the earlier one is reused.
        if (keyChanged || rememberedValue == ComposerEmpty.EMPTY) {
            rememberedValue = new ScrollPositionState(initialFirstVisibleItemIndex, 0, 1);
            composerImpl.updateRememberedValue(rememberedValue);
        }
        return (LazyListState) ConversationContinuation.rememberSaveable(
                arguments, saver, null, (Invocable) rememberedValue, composerImpl, 0, 4);
    }
}
