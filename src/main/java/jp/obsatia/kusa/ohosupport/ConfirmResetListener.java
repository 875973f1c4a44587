/*
 * Dialog button handler that, on whichever button it is attached to, calls showRewardAdStartDialog
 * on the application's touch gesture handler with the settings fragment's activity as
 * MainActivity.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class ConfirmResetListener implements DialogInterface.OnClickListener
{
	public ConfirmResetListener(MainActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.SettingsFragment fragment;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//noinspection DataFlowIssue
		fragment.app.touchGestureHandler.showRewardAdStartDialog((MainActivity) fragment.requireActivity());
	}
}
