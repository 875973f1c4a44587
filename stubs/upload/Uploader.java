// Stand-in for a transport uploader (library-internal).
package upload;

import android.content.Context;

import support.SharedFactory;

public class Uploader {
    public Uploader(Context context, SharedFactory factory) {
    }
}
