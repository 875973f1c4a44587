// Stand-in for the Mobile Ads SDK's obfuscated remote interface ur (h_2 case 16).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ur {
    void x(int code) throws RemoteException;
}
