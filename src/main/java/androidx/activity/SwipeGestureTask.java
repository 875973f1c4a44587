/*
 * Carries a ScreenTouch and a gesture state from where the runnable is built to the later moment
 * it runs, then hands that state to dispatchSwipeGesture unchanged.
 */
package androidx.activity;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Dispatches the gesture that ScreenTouch.handleTouchEnd prepared. (The app's own runnable, kept
 * in the package its caller names.)
 */
public final class SwipeGestureTask implements Runnable {
    public final ScreenTouch touch;
    public final int state;

    public SwipeGestureTask(ScreenTouch touch, int state) {
        this.touch = touch;
        this.state = state;
    }

    @Override
    public final void run() {
        touch.dispatchSwipeGesture(state);
    }
}
