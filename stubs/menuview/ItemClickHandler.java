// Stand-in for AppCompat's obfuscated ActionMenuView.OnMenuItemClickListener.
package menuview;

public interface ItemClickHandler {
}
