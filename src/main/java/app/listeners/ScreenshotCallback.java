package app.listeners;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Bitmap;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Callback for AccessibilityService.takeScreenshot() async result delivery.
 * Invoked asynchronously by the AccessibilityService when a screenshot
 * capture operation completes or fails.
 */
public final class ScreenshotCallback implements AccessibilityService.TakeScreenshotCallback {
    public final ScreenTouch touch;

    public ScreenshotCallback(ScreenTouch touch) {
        this.touch = touch;
    }

    /**
     * Called when screenshot capture fails.
     * Logs the error code, recycles the bitmap and calls captureScreen().
     * @param errorCode Error code from AccessibilityService.
     */
    @Override
    public final void onFailure(int errorCode) {
        // The code is one of the AccessibilityService ERROR_TAKE_SCREENSHOT values.
        String message = "t-ss fail=" + errorCode;
        this.touch.logDebug(message, true);
        // Both paths drop the previous bitmap before captureScreen runs.
        this.touch.recycleBitmap();
        this.touch.captureScreen();
    }

    /**
     * Called when screenshot capture succeeds.
     * Wraps the HardwareBuffer in a Bitmap via wrapHardwareBuffer().
     * @param sr The ScreenshotResult containing the captured HardwareBuffer.
     */
    @Override
    public final void onSuccess(AccessibilityService.ScreenshotResult sr) {
        ScreenTouch touch = this.touch;
        touch.recycleBitmap();
        // wrapHardwareBuffer gives an immutable hardware bitmap, and can return null for an
        // unsupported buffer.
        touch.screenBitmap = Bitmap.wrapHardwareBuffer(sr.getHardwareBuffer(), sr.getColorSpace());
        // The bitmap keeps its own reference to the buffer, so the result's one is closed here.
        sr.getHardwareBuffer().close();
        touch.captureScreen();
    }
}
