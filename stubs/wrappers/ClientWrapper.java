// Stand-in for an obfuscated library wrapper of one object (inner).
package wrappers;

import java.lang.reflect.Type;

public class ClientWrapper implements reflection.ObjectFactory {
    public final Object inner;

    public ClientWrapper(Object inner) {
        this.inner = inner;
    }

    /** Gson's EnumSet constructor (kind 1) for the type. */
    public ClientWrapper(int kind, Type type) {
        this.inner = type;
    }
}
