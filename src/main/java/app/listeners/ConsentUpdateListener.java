/*
 * Receives the consent library's status update for a request made by
 * ConsentManager.requestConsent. It turns the update into a resolved or dismissed result on the
 * manager's callback, or opens the consent form for an undecided status. The fields are typed
 * Object because a second constructor fills them with arrays built from a ListHolder instead. An
 * instance built that way cannot take consent callbacks, since those cast the fields back to
 * manager, context, view and activity.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

import lists.ListHolder;

public final class ConsentUpdateListener
    implements ConsentInfoUpdateListener
{

    public final Object owner;
    public final Object context;
    public int slot;
    public final Object adView;
    public final Object callback;

    /**
     * Reports the request's slot as dismissed without changing enabled or loading.
     */
    @Override
    public void a() {
        ((ConsentManager)owner).callback.onFormDismissed(slot);
    }

    @Override
    public void b(final ConsentStatus consentStatus) {
        AppCompatActivity adrequest = (AppCompatActivity) callback;
        AdView adview = (AdView) adView;
        int i = slot;
        Objects.toString(consentStatus);
        Context context2 = (Context) context;
        // When f() is false the status is not examined: loading is cleared and consent resolves
        // with enabled left as it was.
        if(ConsentInformation.getInstance(context2).f()) {

            ((ConsentManager)owner).loading = true;
            switch(consentStatus)
            {
                // Only PERSONALIZED and NON_PERSONALIZED resolve here. Any other status, such as
                // UNKNOWN, goes to showConsentForm, whose ConsentFormCallback resolves or
                // dismisses later.
                case PERSONALIZED:
                    ConsentManager ownerCopyOwner00 = (ConsentManager) owner;
                    ownerCopyOwner00.enabled = true;
                    ownerCopyOwner00.callback.onConsentResolved(i, adview, adrequest);
                    return;
                case NON_PERSONALIZED:
                    ConsentManager ownerCopyOwner01 = (ConsentManager) owner;
                    ownerCopyOwner01.enabled = false;
                    ownerCopyOwner01.callback.onConsentResolved(i, adview, adrequest);
                    return;
                default:
                    ((ConsentManager)owner).showConsentForm(context2, i, adview, adrequest);
            }
        } else {
            ConsentManager ownerCopyOwner02 = (ConsentManager) owner;
            ownerCopyOwner02.loading = false;
            ownerCopyOwner02.callback.onConsentResolved(i, adview, adrequest);
        }
    }

    public ConsentUpdateListener(ConsentManager consentmanager, Context context1, int i, AdView adview, AppCompatActivity adrequest)
    {
        owner = consentmanager;
        context = context1;
        slot = i;
        adView = adview;
        callback = adrequest;
    }

    /**
     * Copies the holder's names into a String array sized by the first list, turns the first and
     * second lists of Double into double arrays, and allocates a zeroed int array the size of the
     * first list. A null element in either list throws when unboxed.
     */
    public ConsentUpdateListener(ListHolder listholder)
    {
        ArrayList arraylist = (ArrayList)listholder.first;
        int i = arraylist.size();

        context = (String[])((ArrayList)listholder.names).toArray(new String[i]);

        int size = arraylist.size();
        double[] firstValues = new double[size];
        for(int j = 0; j < size; ++j)
        {
            double d = ((Double)arraylist.get(j)).doubleValue();
            firstValues[j] = d;
        }

        adView = firstValues;
        ArrayList secondList = (ArrayList)listholder.second;
        int size2 = secondList.size();
        double[] secondValues = new double[size2];
        for(int k = 0; k < size2; k++)
        {
            double d1 = ((Double)secondList.get(k)).doubleValue();
            secondValues[k] = d1;
        }

        callback = secondValues;
        owner = new int[i];
        slot = 0;
    }

}
