// Stand-in for AppCompat's obfuscated ActionMenuPresenter.
package menuview;

public class OverflowPresenter {
    public boolean overflowShowing;

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
