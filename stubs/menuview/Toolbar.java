// Stand-in for the obfuscated fields of a newer AppCompat's Toolbar (not in appcompat 1.1.0):
// U the menu host helper, o the menu view.
package menuview;

public class Toolbar {
    public final MenuHost U = new MenuHost();
    public ActionMenuView o;
}
