// Stand-in for a library task that handles one tag of a named job (library-internal); the
// library's work is not rebuilt, so running it does nothing.
package helpers;

import android.content.Context;

public class TagTask implements Runnable {
    public TagTask(Context context, String name, String tag, Object extras) {
    }

    @Override
    public void run() {
    }
}
