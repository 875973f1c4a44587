/*
 * Holds a ScreenTouch and the state as it was when the runnable was built, so that the dialog
 * opened later by run gets that captured state rather than any newer one.
 */
package androidx.emoji2.text;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Opens the memory push "add" dialog (DIALOG_ADD_AFTER) for the gesture just replayed, handing on
 * its state. (The app's own runnable, kept in the package its caller names.)
 */
public final class AddAfterDialogTask implements Runnable {
    public final ScreenTouch touch;
    public final int state;

    public AddAfterDialogTask(ScreenTouch touch, int state) {
        this.touch = touch;
        this.state = state;
    }

    @Override
    public final void run() {
        touch.showDialog(20, state);
    }
}
