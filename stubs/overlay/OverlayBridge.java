// Stand-in for the Mobile Ads SDK's obfuscated overlay state and event dispatcher.
package overlay;

import java.util.Map;

public class OverlayBridge {
    public String pendingToken;
    public Object pendingData;
    public boolean overlayOpen;

    public void dispatchEvent(String name, Map params) {
    }
}
