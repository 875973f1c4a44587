// Stand-in for the companion of a library service toolbox (library-internal).
package helpers;

public class ToolboxFactory {
}
