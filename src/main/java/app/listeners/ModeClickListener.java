/*
 * Responds to a dialog button click in one of three ways chosen by mode. Mode 0 posts a task,
 * after a one-second delay, on the Handler held in target. Mode 1 posts a task on a new
 * main-looper Handler after the same delay. Any other mode opens a plain-text share chooser for
 * the payload string through the ShareTarget's context.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.h_2;

import appcomponents.AppComponents;

import sharing.ActivityLauncher;
import sharing.ShareTarget;

import tasks.HandlerTask;

public final class ModeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final Object target;
    public final Object payload;

    public final int mode;

    @Override
    public void onClick(DialogInterface diginterface, int i)
        {
            switch(mode)
            {

                case 0:
                    ((Handler)target).postDelayed(new h_2(17, this), 1000L);
                    return;
                case 1:
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new HandlerTask(this, handler, 15, false), 1000L);
                    return;
                default:
                    ShareTarget shaToTar = (ShareTarget)target;
                    String mess = (String)payload;
                    ActivityLauncher actLaun = AppComponents.instance.launcher;
                    android.content.Intent icreate = android.content.Intent.createChooser((new android.content.Intent("android.intent.action.SEND")).setType("text/plain").putExtra("android.intent.extra.TEXT", mess), "Share via");
                    ActivityLauncher.launch(shaToTar.context, icreate);
                    return;
            }
        }
    /**
     * Mode 0 casts o to Handler, so o must be one there. The default branch casts the fields to
     * ShareTarget and String, which the second constructor's arguments provide.
     */
    public ModeClickListener(ConsentCallback callback, Object o,  int i)
    {
        mode = i;
        payload = callback;
        target = o;
    }

    public ModeClickListener(ShareTarget shaToTar, String messa) {
        mode = 2;
        this.target = shaToTar;
        this.payload = messa;
    }

}
