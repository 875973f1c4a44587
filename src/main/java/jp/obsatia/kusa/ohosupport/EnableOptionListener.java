/*
 * Click handler that turns the init fragment's navigation mode on through
 * applyNavigationMode(true); the clicked view is ignored.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class EnableOptionListener implements View.OnClickListener
{
	public EnableOptionListener(MainActivity.ActionInitFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.ActionInitFragment fragment;

	@Override
	public void onClick(View view)
	{
		fragment.applyNavigationMode(true);
	}
}
