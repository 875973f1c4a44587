// Stand-in for the Mobile Ads SDK's registry of client flags: a flag reads as its own default.
package adsclient;

import com.google.android.gms.internal.ads.ih;

public class FlagRegistry {
    public static final FlagRegistry shared = new FlagRegistry();
    public final FlagRegistry store = this;

    public Object lookup(ih flag) {
        return flag.defaultValue;
    }
}
