// Stand-in for an obfuscated library holder of one object.
package holders;

public class ObjectBox {
    public Object content;
}
