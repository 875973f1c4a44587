// Stand-in for Gson's ReflectionAccessor (library-internal).
package access;

import java.lang.reflect.AccessibleObject;

public class AccessHelper {
    public static final AccessHelper INSTANCE = new AccessHelper();

    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
