/*
 * Runnable that re-posts itself on its handler to retry showing the reward ad, reading the
 * activity and the ConsentManager through the ModeClickListener's target and payload on every
 * pass. It stops when the ad shows, when no ad is available, or once the manager's pendingRequests
 * reaches 10.
 */
package tasks;

import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.drataren.AppBridge;
import app.listeners.ConsentManager;
import app.listeners.ModeClickListener;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.free.R;

/**
 * Kind 15 polls the reward ad once a second after the start dialog's OK: a status of 1 (still
 * loading) polls again until ten requests were counted, then, like a status of 2 (no ad), the
 * network error is shown. A status of 0 means the ad was shown.
 */
public final class HandlerTask implements Runnable {
    public final ModeClickListener listener;
    public final Handler handler;

    public HandlerTask(ModeClickListener listener, Handler handler, int kind, boolean unused) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        final AppCompatActivity activity = (AppCompatActivity) listener.target;
        final ConsentManager consentManager = ((MyApplication) ((AppBridge) listener.payload).target).viewHelper;
        final int status = consentManager.showInterstitial(activity);
        // This task never changes pendingRequests, so the limit depends on the manager raising it;
        // at 10, an ad that is still loading ends the polling with the error toast.
        if (status == 1 && consentManager.pendingRequests < 10) {
            handler.postDelayed(this, 1000L);
            return;
        }
        // A status other than 0, 1 or 2 ends the polling without a toast.
        if (status == 1 || status == 2) {
            Toast.makeText(activity, activity.getString(R.string.actmain_rewardad_tst_err_network), Toast.LENGTH_LONG).show();
        }
    }
}
