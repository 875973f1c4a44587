// Stand-in for the Mobile Ads SDK's flag values: each flag reads as its default.
package adsclient;

import com.google.android.gms.internal.ads.ih;

public class ClientFlags {
    public static final ClientFlags instance = new ClientFlags();
    public final ClientFlags flags = this;

    public Object get(ih flag) {
        return flag.defaultValue;
    }
}
