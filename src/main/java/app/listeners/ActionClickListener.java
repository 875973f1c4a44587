/*
 * Handles a click on an overlay action by using the kind fixed at construction to pick which
 * ScreenTouch dialog to show. Some kinds also schedule a follow-up or open AdInstantActivity, and
 * any kind outside 0..5 resets the overlay instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import jp.obsatia.kusa.ohosupport.AdInstantActivity;
import jp.obsatia.kusa.ohosupport.ScreenTouch;

public final class ActionClickListener implements View.OnClickListener {
    public final ScreenTouch touch;

    // Discriminant 0..5 selecting the action; other values reset the overlay.
    public final int kind;

    public ActionClickListener(ScreenTouch touch, int kind) {
        this.kind = kind;
        this.touch = touch;
    }

    /**
     * Shows the dialog for the kind, or resets the overlay.
     */
    @Override
    public final void onClick(View view) {
        int idx = this.kind;
        ScreenTouch touch = this.touch;
        if (idx == 0) {
            touch.showDialog(11, 0);
            // Kind 0 shows the same dialog as kind 1, then posts a follow-up on the main handler
            // that runs 800 ms later.
            touch.mainHandler.postDelayed(new androidx.activity.h_2(26, this), 800L);
            return;
        }
        if (idx == 1) {
            touch.showDialog(11, 0);
            return;
        }
        if (idx == 2) {
            touch.showDialog(21, 0);
            return;
        }
        if (idx == 3) {
            touch.showDialog(31, 0);
            return;
        }
        if (idx == 4) {
            // Also open AdInstantActivity in a new task
            touch.showDialog(41, 0);
            Intent intent = new Intent(touch.getApplication(), AdInstantActivity.class);
            intent.addFlags(335544320);
            touch.startActivity(intent);
            return;
        }
        if (idx == 5) {
            touch.showDialog(41, 0);
            return;
        }
        {
            touch.resetOverlay();
            return;
        }
    }
}
