// Stand-in for RecyclerView's ViewBoundsCheck.Callback (library-internal).
package layout;

import android.view.View;

public interface ChildBounds {
    int parentStart();

    int parentEnd();

    int childStart(View view);

    int childEnd(View view);

    View childAt(int index);
}
