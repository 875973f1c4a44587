// Stand-in for a transport event store (library-internal).
package store;

import clock.WallClock;

import providers.ValueProvider;

import timing.UptimeClock;

public class EventStore {
    public EventStore(WallClock wallClock, UptimeClock uptimeClock, StoreConfig config, StoreSchema schema, ValueProvider provider) {
    }
}
