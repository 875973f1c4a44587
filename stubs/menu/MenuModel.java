// Stand-in for AppCompat's obfuscated MenuBuilder.
package menu;

public class MenuModel {
}
