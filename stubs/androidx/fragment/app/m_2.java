// Stand-in for androidx.fragment.app.m_2, the obfuscated DialogFragment of a newer AndroidX
// fragment release: the dismiss listener and dialog that h_2 case 2 hands on.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class m_2 extends DialogFragment {
    /** Told when the dialog r0 is dismissed. */
    public DialogInterface.OnDismissListener j0;
    /** The dialog this fragment shows. */
    public Dialog r0;
}
