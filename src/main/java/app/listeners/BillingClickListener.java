/*
 * Handles a click on a BillingActivity control by acting on the integer code fixed at
 * construction. It can close the screen, open one of two URLs read from string resources, or start
 * a subscription purchase for one of two product ids. Any other code starts the helper's general
 * purchase flow.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.obsatia.kusa.ohosupport.BillingActivity;
import jp.obsatia.kusa.ohosupport.free.R;

public final class BillingClickListener implements View.OnClickListener {
    public final int action;
    public final BillingActivity activity;

    public BillingClickListener(BillingActivity act,  int acti) {
        action = acti;
        activity = act;
    }


    @Override
    public void onClick(View v) {
    switch(action)
    {
    case 0: // '\0'
        activity.finish();
        return;

    case 1: // '\001'
        Uri uri = Uri.parse(activity.getString(R.string.actmain_dev_prerelease_url));
        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        return;

    case 2: // '\002'
        activity.billingHelper.subscriptionFlow.launch(activity, "ohos_subs_01m_00101");
        return;

    case 3: // '\003'
        activity.billingHelper.subscriptionFlow.launch(activity, "ohos_subs_03m_00200");
        return;

    case 4: // '\004'
        Intent intent = new Intent("android.intent.action.VIEW");
        String s =  activity.getString(R.string.actmain_confotherapps_ohospro_url);
        intent.setData(Uri.parse(s));
        activity.startActivity(intent);
        return;

    // Any code outside 0 to 4, including a negative one, falls through to the general purchase
    // flow, which is passed the activity twice.
    default:
        activity.billingHelper.purchaseFlow.start(activity, 0, null, activity);
        return;
    }

    }
}
