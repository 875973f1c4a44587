/*
 * Same prerelease link as PrereleaseLinkClickListener, but bound to a view in the about-ads
 * fragment; a click starts an ACTION_VIEW intent for the address resource.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.obsatia.kusa.ohosupport.free.R;

public final class PrereleaseLinkMenuListener implements View.OnClickListener
{
	public PrereleaseLinkMenuListener(MainActivity.AboutAdsFragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.AboutAdsFragment fragment;

	@Override
	public void onClick(View view)
	{
		Uri uri = Uri.parse(fragment.getString(R.string.actmain_dev_prerelease_url));
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
