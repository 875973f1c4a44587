// Stand-in for a transport runtime (library-internal). Until init, getInstance fails; no
// destination is served, as the library's transport is not rebuilt.
package transport;

import android.content.Context;

import destinations.Destination;

import support.SharedFactory;

public class LogRuntime {
    private static LogRuntime instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new LogRuntime();
        }
    }

    public static LogRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public SharedFactory factoryFor(Destination destination) {
        throw new UnsupportedOperationException("no transport");
    }
}
