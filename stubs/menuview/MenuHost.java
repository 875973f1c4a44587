// Stand-in for AndroidX core's obfuscated MenuHostHelper: q holds the menu providers.
package menuview;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHost {
    public final CopyOnWriteArrayList<Object> q = new CopyOnWriteArrayList<>();
}
