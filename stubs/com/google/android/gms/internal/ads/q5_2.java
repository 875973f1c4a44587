// Stand-in for Play Billing's obfuscated BillingFlowParams (library-internal).
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.play_billing.r_2;

import java.util.ArrayList;

public class q5_2 {
    public boolean o;
    public androidx.emoji2.text.p_2 p;
    public r_2 q;
    public ArrayList r;

    public q5_2(int kind) {
    }
}
