package app.listeners;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Animation listener that swaps the move switch image when its fade-out ends
 * and fades it back in.
 */
public final class FadeAnimationListener implements Animation.AnimationListener {
    public final ScreenTouch touch;

    public FadeAnimationListener(ScreenTouch touch) {
        this.touch = touch;
    }

    /**
     * No-op callback when fade animation repeats.
     * @param animation The animation object (unused).
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Callback when the fade-out animation completes.
     * Sets the image for the current move mode and starts the fade-in.
     * @param animation The animation that just completed.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ScreenTouch touch = this.touch;
        MyApplication app = touch.app;
        // Reads the already toggled mode, so the new image matches it.
        boolean z = app.ohomPicMove;
        if (z) {
            // Both drawable arrays are indexed by the switch type, as in TouchTask kind 4.
            touch.picMoveSwView.setImageResource(app.moveButtonDrawables[app.ohomPicMoveSwIconIndex]);
        } else {
            touch.picMoveSwView.setImageResource(app.swipeButtonDrawables[app.ohomPicMoveSwIconIndex]);
        }
        // Mirrors the 200 ms fade-out from 0.7, so the switch ends at the 0.7 alpha it had when
        // shown.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 0.7f);
        fadeIn.setDuration(200);
        this.touch.picMoveSwView.startAnimation(fadeIn);
    }

    /**
     * Callback when fade animation starts.
     * @param animation The animation that just started (unused).
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
