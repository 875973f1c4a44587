// Stand-in for the Mobile Ads SDK's AdMob mediation adapter; only its class name keys the extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
