// Stand-in for Play Billing's ProductDetails: the product's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

public class ProductDetails {
    public JSONObject json;
}
