/*
 * Listens to the consent form built by ConsentManager.showConsentForm and reports the outcome for
 * one ad slot to the manager's ConsentCallback, passing the slot, ad view and activity captured at
 * construction. Status ordinals 1 and 2 resolve consent. Every other status, and a call to b,
 * report the form as dismissed. c asks the manager's stored form to run h, so it needs consentForm
 * to be assigned first.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

public final class ConsentFormCallback extends ConsentFormListener
{

    public final ConsentManager owner;
    public final int slot;
    public final AdView adView;
    public final AppCompatActivity callback;

    @Override
    public void a(ConsentStatus consentstatus)
    {
        switch(consentstatus.ordinal())
        {
 
            // Ordinal 1 clears enabled and ordinal 2 sets it, the same settings
            // ConsentUpdateListener gives NON_PERSONALIZED and PERSONALIZED.
            case 1: // '\001'
                owner.enabled = false;
                ConsentManager consentmanager=    ConsentFormCallback.this.owner;
                consentmanager.callback.onConsentResolved(slot,     adView,     callback);               
                break;

            case 2: // '\002'
                owner.enabled = true;
                consentmanager = ConsentFormCallback.this.owner;
                consentmanager.callback.onConsentResolved(slot,     adView,     callback);
                break;

            default:
                owner.callback.onFormDismissed(slot);
                return;
        }
    }

    @Override
    public void b()
    {
        owner.callback.onFormDismissed(slot);
    }

    @Override
    public void c()
    {
        owner.consentForm.h();
    }

    public ConsentFormCallback(ConsentManager consentmanager, int i, AdView adview, AppCompatActivity adrequest)
    {
        owner = consentmanager;
        slot = i;
        adView = adview;
        callback = adrequest;
    }
}
