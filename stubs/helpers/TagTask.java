// Stand-in for a library task that handles one tag of a named job (library-internal); the
// library's work is not rebuilt, so running it does nothing.
package helpers;

import android.content.Context;

public class TagTask implements Runnable {
    public final Context context;
    public final String name;
    public final String tag;
    public final Object extras;

    public TagTask(Context context, String name, String tag, Object extras) {
        this.context = context;
        this.name = name;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public void run() {
    }
}
