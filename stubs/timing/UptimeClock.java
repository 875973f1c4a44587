// Stand-in for a library uptime clock (library-internal).
package timing;

import android.os.SystemClock;

public class UptimeClock {
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
