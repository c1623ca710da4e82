/*
 * Broadcast receiver whose onReceive runs a weekday tally for the 13th of each month, but only
 * when delayHours exceeds 165. With its initial value of 72 the receiver does nothing.
 * countThirteenthWeekdays parses each date, prints it with its weekday name, and counts matching
 * names into a seven-slot array.
 */
package main.integralswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class extLandlessHole extends BroadcastReceiver {
    
    public long delayHours = 72;
    
    public extLandlessHole() {
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        
        if (delayHours > 165) {
            try {
                // Null is passed for args. Any ParseException from the tally is caught here and
                // dropped.
                countThirteenthWeekdays(null);
            } catch (ParseException e) {
            
            }
        
        }
        
        
    }
    
    public static void countThirteenthWeekdays(String[] args) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int[] weekDayCounts = new int[7];
        
        // The loop runs once, for year 0, so only the twelve months of 1900 are checked.
        for (int year = 0; year < 1; year++) {
            for (int month = 1; month <= 12; month++) {
                // Builds strings such as 1900-1-13. The yyyy-MM-dd parser accepts the single-digit
                // month.
                String dateStr = (1900 + year) + "-" + month + "-13";
                System.out.println(dateStr);
                Date date = sdf.parse(dateStr);
                // The weekday name is formatted in the default locale, so counts change only when
                // that locale produces one of the seven names below. Any other name matches no
                // case and is not counted.
                String weekDay = new SimpleDateFormat("EEEE").format(date);
                System.out.println(weekDay);
                switch (weekDay) {
                    case "星期一":
                        weekDayCounts[0]++;
                        break;
                    case "星期二":
                        weekDayCounts[1]++;
                        break;
                    case "星期三":
                        weekDayCounts[2]++;
                        break;
                    case "星期四":
                        weekDayCounts[3]++;
                        break;
                    case "星期五":
                        weekDayCounts[4]++;
                        break;
                    case "星期六":
                        weekDayCounts[5]++;
                        break;
                    case "星期日":
                        weekDayCounts[6]++;
                        break;
                }
            }
            // Printed once per year pass, after all twelve months.
            System.out.println(Arrays.toString(weekDayCounts));
        }
        
        
    }
    
}
