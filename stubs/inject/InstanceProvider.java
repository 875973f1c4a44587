// Stand-in for a dependency-injection provider (library-internal).
package inject;

public interface InstanceProvider {
    Object get();
}
