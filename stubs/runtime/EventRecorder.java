// Stand-in for an obfuscated Play services holder of an event logger.
package runtime;

public class EventRecorder {
    public EventLogger logger;
}
