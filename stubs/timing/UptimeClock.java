// Stand-in for a library uptime clock (library-internal).
package timing;

public class UptimeClock {
}
