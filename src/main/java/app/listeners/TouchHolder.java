/*
 * Runnable for the end of an icon hide. Which constructor built it decides whether run simply
 * shows the icon again or animates the copy back from the edge. Both paths first send
 * "CCTempHideEnd" to the owning ScreenTouch. On the plain path, only the instance marked main
 * clears the shared animating flag and queues a follow-up on the main handler, so a pair of icons
 * resets that flag once.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Step of the icon hide timeline that brings the icon back. Without the slide animation it shows
 * the icon again; with it, the stand-in copy slides back in from the screen edge.
 */
public final class TouchHolder implements Runnable {
    public final ScreenTouch owner;
    public final boolean main;
    /**
     * left is read only on the sliding path; the plain constructor fixes it to false.
     */
    public final boolean left;
    public final ImageView view;
    public final boolean slide;

    /** Shows {@code icon} again after a hide without animation. */
    public TouchHolder(ScreenTouch owner, boolean main, ImageView icon) {
        this.owner = owner;
        this.main = main;
        this.left = false;
        this.view = icon;
        this.slide = false;
    }

    /** Slides the copy {@code anim} back from the edge on the given side. */
    public TouchHolder(ScreenTouch owner, boolean main, boolean left, ImageView anim) {
        this.owner = owner;
        this.main = main;
        this.left = left;
        this.view = anim;
        this.slide = true;
    }

    @Override
    public final void run() {
        ScreenTouch touch = owner;
        touch.handleCommand("CCTempHideEnd");
        if (!slide) {
            view.setVisibility(View.VISIBLE);
            if (main) {
                touch.animating = false;
                // Posted, so the pair icon's step queued on the hide handler still runs first.
                touch.mainHandler.post(new androidx.activity.h_2(28, this));
            }
            return;
        }
        // The reverse of the slide in ScreenTouch.hideIconSequence: one icon width off the edge
        // back to the icon's place, in 1000 ms.
        float offsetX = touch.app.moveSpeeds[touch.app.iconIndex] * touch.app.iconScales[touch.app.iconRateIndexX]
                * (left ? -1 : 1);
        // The copy moves from offsetX to 0 on x and stays at 0 on y. offsetX is negative on the
        // left side, so a 100 px step on the left starts the copy at -100.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, offsetX, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        animation.setDuration(1000);
        // Without fill-after the view returns to its layout position when the animation ends, and
        // that position is already the end point 0.
        animation.setFillAfter(false);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
