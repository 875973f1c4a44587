// Stand-in for the Mobile Ads SDK's obfuscated remote ad listener (h_2 cases 13 and 14).
package ads;

import android.os.RemoteException;

public interface AdFailureListener {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
