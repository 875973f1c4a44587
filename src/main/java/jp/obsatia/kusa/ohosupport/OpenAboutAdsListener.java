/*
 * Click handler that asks the fragment's host MainActivity to show fragment 2; the cast assumes
 * the fragment is always hosted by MainActivity.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

/**
 * Switches the owning MainActivity to fragment 2. requireActivity throws if the fragment is
 * detached.
 */
public final class OpenAboutAdsListener implements View.OnClickListener
{
	public OpenAboutAdsListener(MainActivity.ActionInitFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.ActionInitFragment fragment;

	@Override
	public void onClick(View view)
	{
		//noinspection DataFlowIssue
		((MainActivity)fragment.requireActivity()).switchFragment(2);
	}
}
