/*
 * Robolectric tests for the billing state. They connect through the settings screen or the
 * service, check the queries, press each purchase-screen button, and hand in purchases through the
 * test client's deliverPurchase. The client is read from the application's billing state d and
 * cast to the test client type, so the tests need that client installed. Purchases are built from
 * JSON, so each case can set acknowledged on its own.
 */
package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.qc0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import app.listeners.BillingListener;
import app.listeners.ResponseHandler;

import jp.obsatia.kusa.ohosupport.free.R;

/** The billing connection, the queries, the purchase screen and a purchase, from their starts. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Past the first-run pages, so MainActivity opens the settings screen.
        app.getSharedPreferences("ohosconf", 0).edit().putBoolean("Tutorial1", false)
                .putBoolean("AboutAdsFlag", false).putInt("OpenedInfoFlags", 1).commit();
    }

    private purchase.PurchaseClient connectFromSettings() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening settings connects the client; idle lets the connection's queries finish before
        // the client is returned.
        return (purchase.PurchaseClient) app.adSettings.d;
    }

    private static Purchase purchase(String productId, boolean acknowledged) throws Exception {
        // purchaseState is fixed at 1 and the token is "t-" followed by the product id, so each
        // product gets its own token.
        return new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseState\":1,\"purchaseToken\":\"t-"
                + productId + "\",\"acknowledged\":" + acknowledged + "}");
    }

    @Test
    public void settingsConnectAndQueriesFindNothingToPay() {
        purchase.PurchaseClient client = connectFromSettings();
        assertTrue(client.isReady());
        // The purchases listener on the billing state must be the overlay controller's state
        // object, so purchase results reach the app's handling.
        assertSame(app.overlayController.state, app.adSettings.e);
        // With nothing for sale or owned in the test client, both lists are empty but not null,
        // and the entitlement stays 0.
        assertEquals(0, app.adSettings.f.size());
        assertEquals(0, app.adSettings.g.size());
        assertEquals(0, app.adSettings.a);
        assertFalse(app.isBenefitActive());
    }

    @Test
    public void serviceConnectsAndReconnectsAtMostFiveTimes() {
        // Starting the ScreenTouch service alone has to connect billing, without any activity.
        Robolectric.setupService(ScreenTouch.class);
        qc0 billing = app.adSettings;
        purchase.PurchaseClient client = (purchase.PurchaseClient) billing.d;
        assertTrue(client.isReady());
        assertEquals(0, billing.g.size());
        BillingListener listener = new BillingListener(billing);
        // Each pass calls c() and then reports a disconnect; the client must be ready again after
        // passes 1 to 5 and not after the sixth.
        for (int i = 1; i <= 6; i++) {
            client.c();
            listener.onDisconnected();
            assertEquals(i <= 5, client.isReady());
        }
        // Reconnecting never grants the entitlement by itself.
        assertEquals(0, billing.a);
    }

    @Test
    public void eachButtonEndsUnpaidOrOpensItsPage() {
        connectFromSettings();
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // The three ids that start a purchase flow; each must end with the donation error text
        // followed by the code 4.
        int[] flows = {R.id.billing_subs_01m, R.id.billing_subs_03m, R.id.billing_donate};
        for (int id : flows) {
            // Reset so each assertion reads the toast of its own click.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(app.getString(R.string.actmain_dev_tst_donate_err) + 4, ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.billing_prerelease).performClick();
        // The two link buttons open web pages instead of purchases; getNextStartedActivity returns
        // and removes the started intent, so each check sees its own.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getString(R.string.actmain_dev_prerelease_url), page.getDataString());
        activity.findViewById(R.id.billing_ohospro).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getString(R.string.actmain_confotherapps_ohospro_url), page.getDataString());
        activity.findViewById(R.id.billing_close).performClick();
        assertTrue(activity.isFinishing());
        // None of the presses may change the entitlement or the subscription and donation
        // counters.
        assertEquals(0, app.adSettings.a);
        assertEquals(0, app.shData);
        assertEquals(0, app.dhData);
    }

    @Test
    public void purchasesHandedInByTheTestReachPremiumOrCountTheDonation() throws Exception {
        purchase.PurchaseClient client = connectFromSettings();
        // An unacknowledged donation is consumed rather than acknowledged; dhData becomes 5 and
        // the entitlement stays 0, since only subscriptions raise it.
        client.deliverPurchase("inapp", purchase("ohos_donate_00500", false));
        assertEquals(app.getString(R.string.actmain_dev_tst_donate_success), ShadowToast.getTextOfLatestToast());
        assertEquals(5, app.dhData);
        assertEquals(0, app.adSettings.a);

        // An unacknowledged subscription goes through the acknowledge path; the successful answer
        // raises the entitlement to 2, counts one subscription and starts the benefit.
        client.deliverPurchase("subs", purchase("ohos_subs_01m_00101", false));
        assertEquals(app.getString(R.string.actmain_dev_tst_premiummode_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.adSettings.a);
        assertEquals(1, app.shData);
        assertTrue(app.isBenefitActive());

        // A reconnect finds the owned subscription again; the settings screen hides the banner.
        app.adSettings.a = 0;
        // With a set back to 0, the queries of startConnection have to find the owned subscription
        // again and restore 2 without a new delivery.
        client.startConnection(new ResponseHandler(app.adSettings));
        assertEquals(2, app.adSettings.a);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new settings screen reads the entitlement, so premium keeps the banner hidden.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }
}
