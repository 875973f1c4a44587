// Stand-in for an obfuscated library class with two roles (library-internal): a transport factory
// (encodings, target, runtime) and Gson's unsafe allocator for a raw type.
package support;

import encoding.WireEncoding;

import factories.IndexedFactory;

import java.lang.reflect.Type;
import java.util.Collections;

import reflection.ObjectFactory;

import transport.LogRuntime;
import transport.LogTarget;

public class SharedFactory implements ObjectFactory {
    public Object encodings;
    public Object target;
    public Object runtime;

    public SharedFactory(LogTarget target, WireEncoding encoding, IndexedFactory transformer, LogRuntime runtime) {
        this.encodings = Collections.singleton(encoding);
        this.target = target;
        this.runtime = runtime;
    }

    public SharedFactory(Class rawType, Type type) {
        this.target = rawType;
    }
}
