/*
 * Defines the composition local for the lifecycle owner and reads it during composition.
 * currentLifecycleOwner consumes the local and, only when it holds null, falls back inside a
 * nested group.
 */
package app.lifecycle;

import app.core.Composer;
import app.core.ComposerImpl;
import app.core.CompositionLocal;
import app.core.EqualityPolicy;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.n0_2;

public abstract class LifecycleOwnerUtil {
    public static final CompositionLocal LocalLifecycleOwner;

    static {
        DefaultLifecycleOwnerFactory factory = DefaultLifecycleOwnerFactory.INSTANCE;
        // The local is built once, at class initialization, with structural equality and the
        // default owner factory.
        LocalLifecycleOwner = new CompositionLocal(EqualityPolicy.structural, factory);
    }

    public static i0_2 currentLifecycleOwner(Composer composer) {
        ((ComposerImpl) composer).startReplaceableGroup(-584162872);
        i0_2 current = (i0_2) ((ComposerImpl) composer).consume(LocalLifecycleOwner);
        if (current == null) {
            ((ComposerImpl) composer).startReplaceableGroup(1382572291);
            // Falls back to the owner attached to the current view.
            current = n0_2.a((View) ((ComposerImpl) composer).consume(AndroidCompositionLocals_androidKt.f));
            ((ComposerImpl) composer).endGroup(false);
        }
        ((ComposerImpl) composer).endGroup(false);
        return current;
    }
}
