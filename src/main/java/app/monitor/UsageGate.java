package app.monitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the "day:count" records that the ad click and impression handlers write.
 */
public class UsageGate {

    public static String currentDay() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII in every device locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The count of a record from today; 0 for an older, empty or malformed record, so the counts
     * start over each day.
     */
    public static int parseDayCount(String record) {
        // A null record, a missing colon or a count that is not a number all end in the catch and
        // give 0.
        try {
            String[] parts = record.split(":");
            if (parts.length == 2 && parts[0].equals(currentDay())) {
                return Integer.parseInt(parts[1]);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
