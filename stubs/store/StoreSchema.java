// Stand-in for a transport event store's schema (library-internal).
package store;

public class StoreSchema {
}
