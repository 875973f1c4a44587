/*
 * Runnable holding the released icon and its window params so a tap can be acted on after the
 * double-tap wait. It reads the shared tap state from ScreenTouch when it runs, not when it is
 * posted, so a second tap during the wait changes the gesture chosen.
 */
package touch;

import android.view.WindowManager;
import android.widget.ImageView;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Posted on the icon's release: runs the tap gesture's action once the double-tap wait is over.
 */
public final class TapTask implements Runnable {
    public final ScreenTouch touch;
    public final ImageView view;
    public final WindowManager.LayoutParams params;

    public TapTask(ScreenTouch touch, ImageView view, WindowManager.LayoutParams params) {
        this.touch = touch;
        this.view = view;
        this.params = params;
    }

    @Override
    public final void run() {
        ScreenTouch touch = this.touch;
        // Gesture 14 is the long tap, 9 the double tap and 4 the single tap.
        int gesture = touch.longPressFlag ? 14 : (touch.tapCount >= 2 ? 9 : 4);
        // A long press wins over the tap count: two taps with longPressFlag set still give 14. The
        // down position is passed, not the release position.
        touch.runConfiguredAction(gesture, touch.touchDownX, touch.touchDownY, view, params);
        // The finger is already up, so the memory push lookup that ACTION_UP runs starts here.
        if (touch.pendingAction == 15) {
            touch.findAppConfig();
        }
    }
}
