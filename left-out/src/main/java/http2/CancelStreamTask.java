/*
 * A FrameAction whose writeRst step closes the given frame handler with code 8.
 */
package http2;

public final class CancelStreamTask extends FrameAction {

    @Override
    public final void writeRst(FrameHandler frameHandler) {
        frameHandler.close(8, null);
    }
}
