// Stand-in for an obfuscated library type (a list fragment's holder) whose container h_2 case 6
// tells that a focusable view is available.
package ui;

import android.view.ViewGroup;

public class ViewGroupHolder {
    public ViewGroup container;
}
