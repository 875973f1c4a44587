// Stand-in for RecyclerView's obfuscated LayoutManager fields: width and the child views.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class ListLayoutManager {
    public int width;
    public ViewGroup parent;

    public int getPaddingLeft() {
        return parent == null ? 0 : parent.getPaddingLeft();
    }

    public int getPaddingRight() {
        return parent == null ? 0 : parent.getPaddingRight();
    }

    public View getChildAt(int index) {
        return parent == null ? null : parent.getChildAt(index);
    }
}
