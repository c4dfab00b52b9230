package app.ui.placeholder;

import app.functions.ThreeArgFunction;

/**
 * Immutable holder for a three-argument content function. It adds no behaviour of its own.
 */
public final class WrappedContent {
    public final ThreeArgFunction content;
    public WrappedContent(ThreeArgFunction content) {
        this.content = content;
    }
}
