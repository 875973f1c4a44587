package androidx.emoji2.text;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Opens the memory push "add" dialog (DIALOG_ADD_AFTER) for the gesture just replayed, handing on
 * its state. (The app's own runnable, kept in the package its caller names.)
 */
public final class h_2 implements Runnable {
    public final ScreenTouch touch;
    public final int state;

    public h_2(ScreenTouch touch, int state, int kind) {
        this.touch = touch;
        this.state = state;
    }

    @Override
    public final void run() {
        touch.showDialog(20, state);
    }
}
