package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.ScreenTouch;
import jp.obsatia.kusa.ohosupport.free.R;

/**
 * BroadcastReceiver for ScreenTouch; the kind decides which branch runs
 * when a broadcast is received.
 */
public final class ScreenTouchReceiver extends BroadcastReceiver {
    /**
     * 0 passes a command, 1 resets the overlay, any other value refreshes the layout.
     */
    public final int kind;
    public final ScreenTouch touch;

    public ScreenTouchReceiver(ScreenTouch touch, int kind) {
        super();
        this.kind = kind;
        this.touch = touch;
    }

    /**
     * kind=0 passes the "key" extra to handleCommand, kind=1 resets the overlay,
     * any other kind refreshes the display metrics and relayouts the overlay.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        int idx = this.kind;
        if (idx == 0) {
            intent.getStringExtra("key");
            // If the intent has no "key" extra, getStringExtra gives null and handleCommand
            // receives null.
            this.touch.handleCommand(intent.getStringExtra("key"));
            return;
        }
        if (idx == 1) {
            this.touch.resetOverlay();
            return;
        }
        {
            ScreenTouch touch = this.touch;
            // Metrics are refreshed first so displayWidth and displayHeight read below hold the
            // new values.
            touch.app.updateDisplayMetrics();
            // Visibility 0 is View.VISIBLE.
            if (touch.screenRootView.findViewById(R.id.layout_dialog).getVisibility() == 0) {
                // Dialog is shown: resize the root view to the display size
                WindowManager.LayoutParams params = touch.screenParams;
                MyApplication app = touch.app;
                params.width = app.displayWidth;
                params.height = app.displayHeight;
                app.windowManager.updateViewLayout(touch.screenRootView, params);
            } else {
                if (touch.bgView.getVisibility() == 0) {
                    touch.resetOverlay();
                }
                MyApplication app = touch.app;
                if (app.portrait) {
                    // A touch wait view of width 1 or less in portrait triggers the "IconIndex"
                    // command.
                    if (touch.touchWaitView.getWidth() <= 1) {
                        touch.handleCommand("IconIndex");
                    }
                } else if (app.notPortraitDisable) {
                    // In landscape both views are collapsed, but only when notPortraitDisable is
                    // set.
                    touch.collapseLayoutSize(touch.screenRootView, touch.screenParams);
                    touch.collapseLayoutSize(touch.pairView, touch.pairParams);
                }
            }
            return;
        }
    }
}
