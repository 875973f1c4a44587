/*
 * Runs the reward-ad flow for the overlay. onCreate makes this activity the callback of the
 * application's shared ConsentManager, requests consent for slot 2, and shows a dialog whose
 * positive button starts the polling through ModeClickListener. Every ConsentCallback event is
 * forwarded to the application's AppBridge, so the results are handled in one place; the failure
 * and reward events also finish the activity.
 */
package jp.obsatia.kusa.ohosupport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.drataren.AppBridge;
import app.listeners.ConsentCallback;
import app.listeners.ConsentManager;
import app.listeners.ModeClickListener;

import com.google.android.gms.ads.AdView;

import jp.obsatia.kusa.ohosupport.free.R;

/**
 * The reward-ad screen opened from the overlay. It asks for consent and loads the reward ad through
 * the application's consent manager, and offers the ad in the start dialog; its OK button polls the
 * loader once a second (h_2 kind 17) until the ad shows or the network error is told. The results
 * are handled as on the settings screen. The activity ends when the user declines, when the
 * network error is told, and once the ad has failed to show or its reward has been handled.
 */
public class AdInstantActivity extends AppCompatActivity implements ConsentCallback {
    public ConsentManager rewardAdLoader;
    private AppBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication app = (MyApplication) getApplication();
        bridge = app.touchGestureHandler;
        rewardAdLoader = app.viewHelper;
        ConsentManager.initializeMobileAds(app);
        // callback is set before requestConsent, so any event raised during the request already
        // reaches this activity; the manager belongs to the application, so this replaces whatever
        // callback another screen set.
        rewardAdLoader.callback = this;
        rewardAdLoader.requestConsent(app, 2, null, this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.actmain_rewardad_start_dlg_text));
        builder.setTitle(getString(R.string.actmain_rewardad_start_dlg_title));
        builder.setIcon(R.drawable.icon_round);
        // The handler is bound to the main looper, so the work posted to it runs on the UI thread.
        builder.setPositiveButton(getString(R.string.actmain_rewardad_start_dlg_ok), new ModeClickListener(this, new Handler(Looper.getMainLooper()), 0));
        // Declining only finishes the activity; nothing is reported to the bridge.
        builder.setNegativeButton(getString(R.string.actmain_rewardad_start_dlg_ng), (dialog, which) -> finish());
        builder.show();
    }

    @Override
    public void onConsentResolved(int slot, AdView adView, AppCompatActivity activity) {
        bridge.onConsentResolved(slot, adView, activity);
    }

    @Override
    public void onFormDismissed(int slot) {
        bridge.onFormDismissed(slot);
    }

    @Override
    public void onAdFailed(int errorCode) {
        // This event and onAdDismissed end the screen after forwarding; onConsentResolved,
        // onFormDismissed and onAdShown leave it open.
        bridge.onAdFailed(errorCode);
        finish();
    }

    @Override
    public void onAdDismissed(int days) {
        // days arrives unchanged from ClientWrapper, which passes the reward amount as this value.
        bridge.onAdDismissed(days);
        finish();
    }

    @Override
    public void onAdShown(AdView adView) {
        // Showing the ad does not end the screen; it stays open until the reward or a failure
        // arrives.
        bridge.onAdShown(adView);
    }
}
