package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * onFormDismissed and onConsentResolved receive the slot passed to ConsentManager.requestConsent.
 */
public interface ConsentCallback {
    /**
     * Called when consent could not be resolved for the slot.
     */
    void onFormDismissed( int i);

    /**
     * Called when consent handling for the slot has finished.
     */
    void onConsentResolved( int slot, AdView adView, AppCompatActivity activity);

    void onAdFailed (int slot);

    void onAdDismissed(  int slot);

    void onAdShown(AdView adView);
}
