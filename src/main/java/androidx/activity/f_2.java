package androidx.activity;

import android.os.Handler;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Dispatches the gesture that ScreenTouch.handleTouchEnd prepared. (The app's own runnable, kept
 * in the package its caller names.)
 */
public final class f_2 implements Runnable {
    public final ScreenTouch touch;
    public final int state;

    public f_2(ScreenTouch touch, int state, Handler handler, int kind) {
        this.touch = touch;
        this.state = state;
    }

    @Override
    public final void run() {
        touch.dispatchSwipeGesture(state);
    }
}
