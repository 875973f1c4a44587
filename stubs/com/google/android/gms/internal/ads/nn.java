// Stand-in for the Mobile Ads SDK's mediation adapter creator handed to its service.
package com.google.android.gms.internal.ads;

public class nn {
}
