/*
 * Holds one three-argument function, fixed at construction and never replaced.
 */
package app.ui.placeholder;

import kotlin.jvm.functions.Function3;

public final class WrappedContent {
    public final Function3 content;
    public WrappedContent(Function3 content) {
        this.content = content;
    }
}
