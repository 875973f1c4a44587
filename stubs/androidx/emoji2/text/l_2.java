// Stand-in for androidx.emoji2.text.l_2, an obfuscated library object that EmojiCompatHolder
// creates once from the application context.
package androidx.emoji2.text;

import android.content.Context;

public class l_2 {
    /** Nothing in the project reads what it was made from. */
    public l_2(Context context, int mode) {
    }
}
