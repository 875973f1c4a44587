// Stand-in for the Mobile Ads SDK's ad request builder state: test devices and network extras.
package adsclient;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class AdRequestParams {
    public final Set<String> testDevices = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
}
