// Stand-in for AppCompat's obfuscated MenuBuilder.Callback.
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);

    void onMenuUpdate(MenuModel menu);
}
