package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class EnableOptionListener implements View.OnClickListener
{
	public EnableOptionListener(MainActivity.NavigationModeFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.NavigationModeFragment fragment;

	@Override
	public void onClick(View view)
	{
		// Passes true to the owning fragment's applyNavigationMode.
		fragment.applyNavigationMode(true);
	}
}
