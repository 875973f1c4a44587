// Stand-in for Gson's $Gson$Types (library-internal): only plain classes and parameterized types.
package reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Types {
    public static Type canonicalize(Type type) {
        return type;
    }

    public static Class rawType(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        // Array and wildcard types give Object here, unlike Gson.
        return type instanceof Class ? (Class) type : Object.class;
    }
}
