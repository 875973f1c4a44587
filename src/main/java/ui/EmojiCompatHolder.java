/*
 * Keeps one lazily created l_2 instance, built on the first getEmojiCompat call and returned to
 * later callers.
 */
package ui;

import android.content.Context;

import androidx.emoji2.text.l_2;

public final class EmojiCompatHolder
{

    public static final EmojiCompatHolder instance;

    public l_2 emojiCompat;

    public EmojiCompatHolder()
    {
        emojiCompat = null;
    }

    public static l_2 getEmojiCompat(Context context)
    {
        EmojiCompatHolder emojicompatholder = instance;
        l_2 result;
        // The holder's lock makes the null check and the creation a single step, so concurrent
        // first calls build one instance. The application context is used in place of the given
        // one whenever it is not null.
        synchronized(emojicompatholder)
        {
            if(emojicompatholder.emojiCompat == null)
            {
                if(context.getApplicationContext() != null)
                    context = context.getApplicationContext();
                emojicompatholder.emojiCompat = new l_2(context, 1);
            }
            result = emojicompatholder.emojiCompat;
        }
        return result;
    }

    static 
    {
        instance = new EmojiCompatHolder();
    }
}
