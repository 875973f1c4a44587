/*
 * Click handler that sets tutorial1 and aboutAdsFlag back to false, saves each under its own key
 * through savePref, then switches MainActivity to fragment 4.
 */
package jp.obsatia.kusa.ohosupport;

import android.view.View;

public final class ResetTutorialClickListener implements View.OnClickListener
{
	public ResetTutorialClickListener(MainActivity.AboutAdsFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.AboutAdsFragment fragment;

	@Override
	public void onClick(View view)
	{
		//noinspection DataFlowIssue
		MyApplication app = (MyApplication) fragment.requireActivity().getApplication();
		app.tutorial1 = false;
		app.savePref("Tutorial1");
		app.aboutAdsFlag = false;
		app.savePref("AboutAdsFlag");
		//noinspection DataFlowIssue
		((MainActivity)fragment.requireActivity()).switchFragment(4);
	}
}
