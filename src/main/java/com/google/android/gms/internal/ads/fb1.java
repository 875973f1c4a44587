/*
 * Runnable that ends an animated icon hide by swapping the animated copy for the real icon.
 * clearAnimation runs before the copy is hidden, so a running translation stops. main decides
 * which icon of a pair resets the shared animating flag.
 */
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Last step of the animated icon hide: the sliding copy goes away and the real icon is shown.
 * (The app's own runnable, kept in the package its callers name.)
 */
public final class fb1 implements Runnable {
    public final ScreenTouch s;
    public final boolean main;
    public final ImageView icon;
    public final ImageView anim;

    public fb1(ScreenTouch s, boolean main, ImageView icon, ImageView anim) {
        this.s = s;
        this.main = main;
        this.icon = icon;
        this.anim = anim;
    }

    @Override
    public final void run() {
        anim.clearAnimation();
        anim.setVisibility(View.GONE);
        // Both visibility changes happen in one run on the same thread, so they are drawn
        // together.
        icon.setVisibility(View.VISIBLE);
        if (main) {
            s.animating = false;
            // Posted, so the pair icon's step queued on the hide handler still runs first.
            s.mainHandler.post(new androidx.activity.h_2(27, this));
        }
    }
}
