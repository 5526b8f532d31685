/*
 * Receives MediaCodec frame-rendered events and forwards the codec, the presentation time in
 * microseconds and the render time in nanoseconds to the target, together with the captured
 * callback.
 */
package app.callbacks;

import android.media.MediaCodec;

import yads.cl;
import yads.cu5;
import yads.nz3;
import yads.qy3;

public final class FrameRenderedDispatcher implements MediaCodec.OnFrameRenderedListener {
    public final int selector;
    /**
     * Declared as qy3 but cast to cl for selector 0 and to cu5 otherwise, so the object must be of
     * the matching type.
     */
    public final qy3 target;
    public final nz3 callback;

    public FrameRenderedDispatcher(qy3 target, nz3 callback, int selector) {
        this.selector = selector;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (selector) {
            case 0: ((cl)target).a(callback, mediaCodec, presentationTimeUs, nanoTime);
                return;
            default: ((cu5)target).a(callback, mediaCodec, presentationTimeUs, nanoTime);
        }
    }
}
