// Stand-in for Play services' DefaultClock.
package clock;

public class WallClock {
}
