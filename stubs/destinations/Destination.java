// Stand-in for a transport destination (library-internal).
package destinations;

public class Destination {
    public static final Destination INSTANCE = new Destination();
}
