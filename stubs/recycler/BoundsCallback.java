// Stand-in for RecyclerView's package-private ViewBoundsCheck.Callback.
package recycler;

import android.view.View;

public interface BoundsCallback {
    int getScrollExtent();

    int getViewRightMargin(View view);

    View getViewAt(int index);

    int getChildCount();

    int getViewLeftMargin(View view);
}
