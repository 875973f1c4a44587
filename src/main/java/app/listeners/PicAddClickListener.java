/*
 * Saves the last gesture that ScreenTouch recorded as a new memory push record, together with this
 * listener's index and the current package, and then persists it.
 */
package app.listeners;

import android.view.View;

import jp.obsatia.kusa.ohosupport.MyApplication;
import jp.obsatia.kusa.ohosupport.ScreenTouch;

public final class PicAddClickListener implements View.OnClickListener {
    public final int index;
    public final ScreenTouch touch;

    public PicAddClickListener(ScreenTouch touch, int index) {
        this.touch = touch;
        this.index = index;
    }

    /**
     * Adds a memory push record of the last gesture with this listener's index
     * and saves it.
     */
    @Override
    public final void onClick(View view) {
        ScreenTouch touch = this.touch;
        touch.showDialog(21, 0);
        MemoryPushRecord record = new MemoryPushRecord(touch.gestureStartX, touch.gestureStartY, touch.gestureEndX,
                touch.gestureEndY, touch.gestureDuration, this.index, touch.currentPackage);
        touch.app.memoryPushes.add(record);
        MyApplication app = touch.app;
        // The record was just appended, so the last position is its index; with three records
        // after the add, position 2 is saved.
        app.saveMemoryPush(app.memoryPushes.size() - 1);
    }
}
