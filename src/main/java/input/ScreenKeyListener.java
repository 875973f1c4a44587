/*
 * Handles only the BACK key on the screenshot view and passes every other key on by returning
 * false. Both the press and the release of BACK are swallowed, and resetOverlay runs once, on the
 * release.
 */
package input;

import android.view.KeyEvent;
import android.view.View;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Key listener of the screenshot view: BACK closes the screenshot.
 */
public final class ScreenKeyListener implements View.OnKeyListener {
    public final ScreenTouch touch;

    public ScreenKeyListener(int kind, ScreenTouch touch) {
        this.touch = touch;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both halves of the key are consumed; the overlay is reset when the key is released.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            touch.resetOverlay();
        }
        // Returning true for the press as well keeps the view from passing BACK on, so the key
        // does nothing beyond the reset.
        return true;
    }
}
