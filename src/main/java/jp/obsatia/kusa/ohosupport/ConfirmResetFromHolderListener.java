/*
 * Dialog button handler whose click passes the holder's activity, cast to MainActivity, to the
 * touch gesture handler's showRewardAdStartDialog; the dialog and the button index are ignored.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class ConfirmResetFromHolderListener implements DialogInterface.OnClickListener
{
	public ConfirmResetFromHolderListener(PreferenceChangeListener holder) {
		this.holder = holder;
	}

	public final PreferenceChangeListener holder;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//noinspection DataFlowIssue
		holder.f.app.touchGestureHandler.showRewardAdStartDialog((MainActivity) holder.f.requireActivity());
	}
}
