// Stand-in for an obfuscated library holder of two value lists and their names.
package lists;

public class ListHolder {
    public Object first;
    public Object second;
    public Object names;
}
