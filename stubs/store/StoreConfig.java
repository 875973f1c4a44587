// Stand-in for a transport event store's configuration (library-internal).
package store;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
}
