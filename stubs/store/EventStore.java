// Stand-in for a transport event store (library-internal).
package store;

import clock.WallClock;

import providers.ValueProvider;

import timing.UptimeClock;

public class EventStore {
    public final WallClock wallClock;
    public final UptimeClock uptimeClock;
    public final StoreConfig config;
    public final StoreSchema schema;
    public final ValueProvider provider;

    public EventStore(WallClock wallClock, UptimeClock uptimeClock, StoreConfig config, StoreSchema schema, ValueProvider provider) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.schema = schema;
        this.provider = provider;
    }
}
