/*
 * View contract that reports the fullscreen state and exits it as a Completable.
 */
package com.lorranix.ngtv.contracts;

public interface Fullscreen {
    public interface FullscreenView {
        io.reactivex.Completable exitFullscreen();

        boolean isFullscreen();
    }
}
