/*
 * Drives ad consent and interstitial display. A consent request goes to the consent library with a
 * ConsentUpdateListener, and an undecided status opens a form whose ConsentFormCallback reports
 * back. Both paths end in the callback field, so it must be set before any request. The listeners
 * write enabled and loading, AdLoadCallback writes interstitial and adReady, and showInterstitial
 * reads those two. The static initializeMobileAds sets up the shared ads settings object once and
 * queues callers that arrive while that is running.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import adsclient.ClientFlags;
import adsclient.ContextBinding;
import adsclient.InitializeTask;
import adsclient.MobileAdsSettings;

import adutil.AdExecutors;
import adutil.AdLog;

import android.content.Context;
import android.os.RemoteException;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.ba0;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.nn;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.wr;

import java.net.MalformedURLException;
import java.net.URL;

import tasks.ClientWrapper;

public final class ConsentManager {
    /**
     * Under the settings object's lock, a caller either queues its listener behind a running
     * initialization, reports an already finished one, or claims the work by setting initializing.
     * Only the claiming caller continues past the first block.
     */
    public static void initializeMobileAds(Context context) {
        InitializationListener initCallback = new InitializationListener();
        MobileAdsSettings mobileAds = MobileAdsSettings.getInstance();
        synchronized (mobileAds.lock) {
            if (mobileAds.initializing) {
                mobileAds.pendingListeners.add(initCallback);
                return;
            } else if (mobileAds.initialized) {
                mobileAds.reportInitialized();
                return;
            } else {
                mobileAds.initializing = true;
                mobileAds.pendingListeners.add(initCallback);
            }
        }
        // Setup runs under a separate lock, so the first lock is not held while connecting. A
        // RemoteException from connecting or registering is logged and setup continues with the
        // steps after it.
        synchronized (mobileAds.settingsLock) {
            try {
                mobileAds.connect(context);
                mobileAds.service.setInitializationCallback(new ba0(1, mobileAds));
                mobileAds.service.setAdapterCreator(new nn());
                mobileAds.configuration.getClass();
                mobileAds.configuration.getClass();
            } catch (RemoteException e) {
                AdLog.error("MobileAdsSettingManager initialization failed", e);
            }
            nh.a(context);
            // Initialization goes to the primary executor when oi.a and the client flag keyed by
            // nh.hb are both true. It goes to the secondary executor when oi.b and that flag are
            // true, and otherwise runs on the calling thread.
            if (((Boolean) oi.a.p()).booleanValue() && ((Boolean) ClientFlags.instance.flags.get(nh.hb)).booleanValue()) {
                AdLog.debug("Initializing on bg thread");
                AdExecutors.primary.execute(new InitializeTask(mobileAds, 0));
            } else if (((Boolean) oi.b.p()).booleanValue() && ((Boolean) ClientFlags.instance.flags.get(nh.hb)).booleanValue()) {
                AdExecutors.secondary.execute(new InitializeTask(mobileAds, 1));
            } else {
                AdLog.debug("Initializing on calling thread");
                mobileAds.initialize();
            }
            new ContextBinding(context);
            new ContextBinding(context);
            new ContextBinding(context);
        }
    }


    /**
     * Starts true and is then set by the consent listeners: true for a personalized result, false
     * for a non-personalized one.
     */
    public boolean enabled = true;
    public ConsentCallback callback;
    public boolean loading = false;
    public ConsentForm consentForm = null;
    public wr interstitial = null;
    /**
     * Counts showInterstitial calls made while adReady was still false.
     */
    public int pendingRequests = 0;
    /**
     * AdLoadCallback sets this once a load ends, whether or not it succeeded, and showInterstitial
     * then uses interstitial to tell the two outcomes apart.
     */
    public boolean adReady = false;

    /**
     * Requests a consent status update; the result is handled by {@link ConsentUpdateListener}.
     *
     * @param context
     * @param slot
     * @param adView
     * @param adRequest
     */
    public void requestConsent(final Context context, final int slot, final AdView adView, final AppCompatActivity adRequest) {
        String[] publisherIds = {"pub-0000000000000000"};
        // The listener carries the slot, view and activity, so the later onConsentResolved or
        // onFormDismissed call refers back to this request.
        ConsentUpdateListener consentCallback = new ConsentUpdateListener(this, context, slot, adView, adRequest);
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(publisherIds, consentCallback);
    }

    /**
     * Shows the consent form with the privacy policy page.
     *
     * @param context A context instance.
     */
    public void showConsentForm( Context context,  int slot, AdView adView, AppCompatActivity adRequest) {
        // If the URL does not parse, the stack trace is printed, url stays null and the builder
        // receives that null.
        URL url = null;
        try {
            url = new URL("http://privacy.example/PrivacyPolicy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(context, url);
        builder.withListener(new ConsentFormCallback(this, slot, adView, adRequest));
        builder.i();
        builder.h();

        // The form is stored before g() is called because ConsentFormCallback.c() reads it back
        // through owner.consentForm.
        consentForm = new ConsentForm(builder);
        consentForm.g();
    }


    /**
     * Shows the loaded interstitial ad.
     *
     * @return 0 when shown, 2 when no ad was loaded, 1 when loading has not finished yet.
     */
    public int showInterstitial(AppCompatActivity adRequest) {
        // Example: after a failed load, adReady is true and interstitial is null, so the result is
        // 2. Before any load result, adReady is false, so the result is 1 and pendingRequests
        // grows by one. After a successful load the ad is shown and 0 is returned.
        if (adReady) {
            if (interstitial == null) {
                return 2;
            }
            com.google.ads.mediation.RewardAdShowCallback listener = new com.google.ads.mediation.RewardAdShowCallback(this);
            interstitial.c.o = listener;
            interstitial.b(adRequest, new ClientWrapper(9, this));
            return 0;
        } else {
            pendingRequests++;
            return 1;
        }
    }
}
