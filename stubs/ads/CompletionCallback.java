// Stand-in for the Mobile Ads SDK's obfuscated remote completion callback (h_2 case 15).
package ads;

import android.os.RemoteException;

import java.util.List;

public interface CompletionCallback {
    void M1(List<?> results) throws RemoteException;
}
