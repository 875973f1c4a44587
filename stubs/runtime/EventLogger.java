// Stand-in for an obfuscated Play services event logger.
package runtime;

public interface EventLogger {
    void logEvent(int logSource, long elapsedMillis, Object extra, Object detail, String category);

    void logLatency(int logSource, long elapsedMillis);
}
