/*
 * Counts the whole years between a yyyy-MM-dd date and today, with both read in the default time
 * zone and calendar.
 */
package tf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateDiffCalculator {

    private DateDiffCalculator() {
    }

    /** Whole years from the date ("yyyy-MM-dd") to today. */
    public static int yearsSince(String date) {
        final Calendar from = Calendar.getInstance();
        try {
            from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // Unparseable input becomes an unchecked exception, so callers need no try block; e.g.
            // "03/2015" throws.
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, e);
        }
        final Calendar today = Calendar.getInstance();
        // Example: a date in September nine calendar years back gives 9 here, and if today is in
        // March it is cut to 8 below.
        int years = today.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        // One year less while this year's anniversary is still ahead.
        if (today.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
