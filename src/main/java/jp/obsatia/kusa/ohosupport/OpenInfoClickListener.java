/*
 * Click handler that sets bit 0 of the application's openedInfoFlags, saves it under
 * OpenedInfoFlags, calls updateExpiryDates(28, false, true) and switches MainActivity to fragment
 * 0.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class OpenInfoClickListener implements View.OnClickListener
{
	public OpenInfoClickListener(MainActivity.Download100000Fragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.Download100000Fragment fragment;

	@Override
	public void onClick(View view)
	{
		//noinspection DataFlowIssue
		MyApplication app = (MyApplication) fragment.requireActivity().getApplication();
		// OR keeps the other bits, e.g. flags 2 become 3.
		app.openedInfoFlags |= 1;
		app.savePref("OpenedInfoFlags");
		app.touchGestureHandler.updateExpiryDates(28, false, true);
		//noinspection DataFlowIssue
		((MainActivity)fragment.requireActivity()).switchFragment(0);
	}
}
