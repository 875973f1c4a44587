// Stand-in for an obfuscated library factory by kind (Gson's default constructors; kind 21 is
// Play Billing's pending purchases params).
package defaults;

import reflection.ObjectFactory;

public class DefaultFactory implements ObjectFactory {
    public DefaultFactory(int kind) {
    }
}
