// Stand-in for a dependency-injection provider (library-internal).
package providers;

public interface ValueProvider {
    Object get();
}
