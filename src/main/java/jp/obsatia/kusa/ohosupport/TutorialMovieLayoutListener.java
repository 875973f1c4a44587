/*
 * Runs once, after the tutorial layout is measured, to find the movie view and size it to half the
 * container's width and height.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import jp.obsatia.kusa.ohosupport.free.R;

public final class TutorialMovieLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity.TutorialFragment f;
    public final View view;

    public TutorialMovieLayoutListener(MainActivity.TutorialFragment f, View view) {
        this.f = f;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first means later layout passes leave the movie view alone.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        f.movieView = (MainTutorialMovieView) view.findViewById(R.id.tutorialMovieView);
        view.getWidth();
        view.getHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getWidth() / 2, view.getHeight() / 2);
        f.movieView.setLayoutParams(layoutParams);

        // Example: a 1080-wide container gives a 540-wide movie placed at x 270.
        f.movieView.setX(view.getWidth() / 4);
        f.movieView.invalidate();
    }
}
