// Stand-in for a library service toolbox (library-internal).
package helpers;

public class Toolbox {
    public static final ToolboxFactory companion = new ToolboxFactory();
}
