// Stand-in for the Mobile Ads SDK's initialisation manager (MobileAds.initialize): there is no ads
// service to connect to, so initialising only marks it done and tells the waiting listeners.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import app.listeners.InitializationListener;

import com.google.android.gms.internal.ads.ba0;
import com.google.android.gms.internal.ads.nn;

import java.util.ArrayList;

public class MobileAdsSettings {
    private static final MobileAdsSettings INSTANCE = new MobileAdsSettings();

    public final Object lock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<InitializationListener> pendingListeners = new ArrayList<>();
    public MobileAdsSettings service;
    public final Object configuration = new Object();

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }

    /**
     * connect only points service at this object; the SDK's manager binds service to the remote
     * ads service, which keeps the initialisation callback and adapter creator that the two
     * setters below ignore.
     */
    public void connect(Context context) throws RemoteException {
        service = this;
    }

    public void setInitializationCallback(ba0 callback) {
    }

    public void setAdapterCreator(nn creator) {
    }

    public void initialize() {
        synchronized (lock) {
            initializing = false;
            initialized = true;
        }
        reportInitialized();
    }

    public void reportInitialized() {
        ArrayList<InitializationListener> listeners;
        synchronized (lock) {
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitializationListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }
}
