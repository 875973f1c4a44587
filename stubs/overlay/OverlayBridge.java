// Stand-in for the Mobile Ads SDK's obfuscated overlay state and event dispatcher.
package overlay;

import java.util.ArrayList;
import java.util.Map;

public class OverlayBridge {
    public String pendingToken;
    public Object pendingData;
    public boolean overlayOpen;
    public final ArrayList<String> dispatched = new ArrayList<>();

    public void dispatchEvent(String name, Map params) {
        dispatched.add(name);
    }
}
