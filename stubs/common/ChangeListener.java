// Stand-in for a library listener interface (library-internal, no members called).
package common;

public interface ChangeListener {
}
