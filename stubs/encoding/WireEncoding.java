// Stand-in for a transport encoding, named (library-internal).
package encoding;

public class WireEncoding {
    public final String name;

    public WireEncoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WireEncoding && name.equals(((WireEncoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
