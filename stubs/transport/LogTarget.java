// Stand-in for a transport backend (library-internal).
package transport;

public class LogTarget {
}
