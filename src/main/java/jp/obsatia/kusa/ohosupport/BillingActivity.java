/*
 * Binds each button of the purchase layout to a BillingClickListener whose integer picks the
 * action, and keeps the application's billing state in billingHelper. The activity itself starts
 * no purchase and shows no result.
 */
package jp.obsatia.kusa.ohosupport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.BillingClickListener;

import com.google.android.gms.internal.ads.qc0;

import jp.obsatia.kusa.ohosupport.free.R;

/**
 * The purchase screen: two subscriptions, the donation, two links and close. The outcome of a
 * purchase arrives at the billing state's listener, which shows the toast.
 */
public class BillingActivity extends AppCompatActivity {
    public qc0 billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        // The billing state belongs to the application, so the client connected elsewhere is
        // reused instead of a new one being made here.
        billingHelper = ((MyApplication) getApplication()).adSettings;
        // The integers 0 to 5 pair one action with each button; a new button needs its own number
        // and matching handling in BillingClickListener.
        findViewById(R.id.billing_close).setOnClickListener(new BillingClickListener(this, 0));
        findViewById(R.id.billing_prerelease).setOnClickListener(new BillingClickListener(this, 1));
        findViewById(R.id.billing_subs_01m).setOnClickListener(new BillingClickListener(this, 2));
        findViewById(R.id.billing_subs_03m).setOnClickListener(new BillingClickListener(this, 3));
        findViewById(R.id.billing_ohospro).setOnClickListener(new BillingClickListener(this, 4));
        findViewById(R.id.billing_donate).setOnClickListener(new BillingClickListener(this, 5));
    }
}
