// Stand-in for an obfuscated Play services event and latency reporter interface.
package metrics;

public interface EventReporter {
    void recordEvent(int logSource, long startMillis, String category);

    void recordLatency(int logSource, long startMillis);
}
