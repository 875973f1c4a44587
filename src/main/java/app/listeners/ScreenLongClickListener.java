/*
 * Turns the view's long click into a change of state on the shared ScreenTouch instead of acting
 * at once; the release handling reads dragState afterwards.
 */
package app.listeners;

import android.view.View;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Long click on the screenshot view: marks the press as a long press (dragState 4), which
 * ScreenTouchListener replays on release.
 */
public final class ScreenLongClickListener implements View.OnLongClickListener {
    public final ScreenTouch touch;

    public ScreenLongClickListener(ScreenTouch touch) {
        this.touch = touch;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Only a press that has not started dragging becomes a long press.
        if (touch.dragState == 0) {
            touch.dragState = 4;
        }
        // Returning true consumes the long click, so Android delivers no ordinary click after it.
        return true;
    }
}
