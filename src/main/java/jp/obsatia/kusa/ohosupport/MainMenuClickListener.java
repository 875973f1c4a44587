/*
 * Tutorial view click handler that asks the hosting MainActivity to switch to fragment 3; the cast
 * fails under any other host activity.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity.TutorialFragment f;

    public MainMenuClickListener(MainActivity.TutorialFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) f.requireActivity()).switchFragment(3);
    }
}
