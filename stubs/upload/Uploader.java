// Stand-in for a transport uploader (library-internal).
package upload;

import android.content.Context;

import support.SharedFactory;

public class Uploader {
    public final Context context;
    public final SharedFactory factory;

    public Uploader(Context context, SharedFactory factory) {
        this.context = context;
        this.factory = factory;
    }
}
