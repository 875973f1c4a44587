/*
 * Click handler that turns the init fragment's navigation mode off through
 * applyNavigationMode(false); the clicked view is ignored.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class DisableOptionListener implements View.OnClickListener
{
	public DisableOptionListener(MainActivity.ActionInitFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.ActionInitFragment fragment;

	@Override
	public void onClick(View view)
	{
		fragment.applyNavigationMode(false);
	}
}
