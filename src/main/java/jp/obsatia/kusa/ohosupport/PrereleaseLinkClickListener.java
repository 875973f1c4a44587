/*
 * Click handler for the download fragment that opens the prerelease address from the string
 * resources with an ACTION_VIEW intent, leaving the choice of app to the system.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.obsatia.kusa.ohosupport.free.R;

public final class PrereleaseLinkClickListener implements View.OnClickListener
{
	public PrereleaseLinkClickListener(MainActivity.Download100000Fragment fragment) {
		this.fragment = fragment;
	}

	public final MainActivity.Download100000Fragment fragment;

	@Override
	public void onClick(View view)
	{
		Uri uri = Uri.parse(fragment.getString(R.string.actmain_dev_prerelease_url));
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
