// Stand-in for the Mobile Ads SDK's AdRequest, built from the app's request builder (AppBridge
// kind 4, whose target holds the request parameters).
package adrequest;

import app.drataren.AppBridge;

public class AdRequestSpec {
    public AdRequestSpec(AppBridge builder) {
    }
}
