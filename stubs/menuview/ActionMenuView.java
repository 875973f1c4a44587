// Stand-in for the obfuscated fields of a newer AppCompat's ActionMenuView (appcompat 1.1.0 on the
// class path keeps them package-private): N the item-click listener, I the menu-builder callback,
// H the overflow presenter.
package menuview;

import app.drataren.AppBridge;

public class ActionMenuView {
    public ItemClickHandler N;
    public AppBridge I;
    public OverflowPresenter H;
}
