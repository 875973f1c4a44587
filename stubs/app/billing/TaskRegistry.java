// Stand-in for a Play services registry of pending task sources (library-internal).
package app.billing;

import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {
    public final Map pending = new HashMap();
}
