// Stand-in for Play Billing's Purchase, read from its JSON: a() purchase state (1 purchased),
// b() purchase token, c() product ids; the field c is the JSON itself.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /**
     * Raw JSON value, 0 when absent; Play Billing reports 4 as pending (2), else purchased (1).
     */
    public int a() {
        return c.optInt("purchaseState");
    }

    public String b() {
        return c.optString("purchaseToken", null);
    }

    public ArrayList<String> c() {
        final ArrayList<String> products = new ArrayList<>();
        final JSONArray ids = c.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }
}
