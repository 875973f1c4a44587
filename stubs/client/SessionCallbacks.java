// Stand-in for the obfuscated Play services callback type held by SessionHolder.callbacks.
package client;

import result.StatusResult;

public interface SessionCallbacks {
    void onResult(StatusResult result);
}
