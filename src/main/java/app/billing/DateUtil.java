/*
 * Formats and compares calendar dates as "yyyy/MM/dd" text in the US locale, and reads a view's
 * on-screen position. Every method builds its own formatter, so the class keeps no shared state
 * between calls.
 */
package app.billing;

import android.graphics.Point;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the benefit and ad-free periods, kept as "yyyy/MM/dd" strings in "ohosconf".
 */
public final class DateUtil {
    private static final String FORMAT = "yyyy/MM/dd";

    private DateUtil() {
    }

    /** Today's date. */
    public static String today() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /** The date that lies the given number of days after today. */
    public static String monthsAhead(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding through the calendar rolls the month and year over, so three days after the 30th
        // of a 31-day month lands on the 2nd of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(FORMAT, Locale.US).format(calendar.getTime());
    }

    /** Days from one date to another: positive when {@code to} is later than {@code from}. */
    public static int dayDiff(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        try {
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            // Rounding after dividing by one day's milliseconds absorbs a one-hour daylight-saving
            // shift: 23 hours gives 0.96, which rounds to 1 day.
            return (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            // Text that does not match the format becomes an unchecked exception, so callers need
            // no checked handling.
            throw new IllegalArgumentException(e);
        }
    }

    /** The view's top-left corner in screen coordinates. */
    public static Point pointOf(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }
}
