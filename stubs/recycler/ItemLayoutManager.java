// Stand-in for an obfuscated RecyclerView.LayoutManager (ViewUtils' scroll computations).
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemLayoutManager {
    public abstract int getChildCount();

    /** The adapter position the child was laid out for, from its RecyclerView layout params. */
    public static int getPosition(View child) {
        return ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
    }
}
