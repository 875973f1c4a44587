// Stand-in for a Mobile Ads SDK helper built from the application context.
package adsclient;

import android.content.Context;

public class ContextBinding {
    public ContextBinding(Context context) {
    }
}
