// Stand-in for a library error helper (library-internal).
package reflection;

public class Errors {
    public static void fail() {
        throw new IllegalStateException();
    }
}
