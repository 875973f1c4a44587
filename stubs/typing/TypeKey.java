// Stand-in for Gson's TypeToken (library-internal).
package typing;

import java.lang.reflect.Type;

public class TypeKey {
    public Type type;
    public Class rawType;
}
