package app.listeners;

import android.media.ImageReader;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Listener invoked when a new frame is available in the ImageReader surface.
 * Triggers screenshot capture processing via ScreenTouch.captureScreen().
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ScreenTouch touch;

    public ImageAvailableListener(ScreenTouch touch) {
        this.touch = touch;
    }

    /**
     * Callback from ImageReader when a new image is available.
     * Delegates to ScreenTouch for capture processing.
     * @param reader The ImageReader that has the available image.
     */
    @Override
    public final void onImageAvailable(ImageReader reader) {
        // The reader is not used here; all frame handling is left to captureScreen.
        this.touch.captureScreen();
    }
}
