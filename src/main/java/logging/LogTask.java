/*
 * Runnable that appends one time-stamped line to the shared debugEvents list and then trims the
 * list. Because it runs on the main thread, every append and trim happens on that one thread.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.obsatia.kusa.ohosupport.ScreenTouch;

/**
 * Adds one debug event, stamped with the time, to the application's event log. Posted to the main
 * thread by ScreenTouch.logDebug.
 */
public final class LogTask implements Runnable {
    /** The oldest events are dropped beyond this many. */
    private static final int MAX_EVENTS = 100;

    public final ScreenTouch touch;
    public final String message;

    public LogTask(ScreenTouch touch, String message, int kind, boolean flag) {
        this.touch = touch;
        this.message = message;
    }

    @Override
    public final void run() {
        // The stamp has month, day and time down to milliseconds but no year, and one space
        // separates it from the message.
        String time = new SimpleDateFormat("MM/dd HH:mm:ss.SSS", Locale.US).format(new Date());
        touch.app.debugEvents.add(time + " " + message);
        // A loop rather than one removal, so a list already past the cap shrinks to 100 in one
        // run: a list of 103 loses its three oldest entries.
        while (touch.app.debugEvents.size() > MAX_EVENTS) {
            touch.app.debugEvents.removeFirst();
        }
    }
}
