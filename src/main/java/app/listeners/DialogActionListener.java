/*
 * Dialog button listener that keeps an integer action code given to its constructor. Its click
 * handler reads that code and returns with no further effect, and its three private handlers have
 * empty bodies.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;
    private final void onDismissAction(DialogInterface dialog,  int which) {
    }
    private final void onCancelAction(DialogInterface dialog,  int which) {
    }
    private final void onNeutralAction(DialogInterface dialog,  int which) {
    }


    public DialogActionListener(int action)
    {
        this.action = action;
    }


    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        int action = this.action;
    }
}
