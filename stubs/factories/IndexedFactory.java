// Stand-in for an obfuscated library factory by kind (Gson's collection constructors, a transport
// transformer) (library-internal).
package factories;

import reflection.ObjectFactory;

public class IndexedFactory implements ObjectFactory {
    public IndexedFactory(int kind) {
    }
}
