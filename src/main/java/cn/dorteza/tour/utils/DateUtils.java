/*
 * Formats dates as strings with SimpleDateFormat, in the device's default time zone and locale.
 */
package cn.dorteza.tour.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtils {

    public static String currentDateTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


    static public String dateAfterDays(int days) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add rolls months and years over, and negative days count backwards.
        if (days != 0)
            calendar.add(calendar.DATE, days);
        date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * Reparses the input with reformatDate and drops one leading '0' from a non-empty result. A
     * parse failure or null input gives an empty string.
     */
    public static String formatDateNoLeadingZero(String date) {
        String result = reformatDate(date, "yyyy-MM-dd", "");
        if (!TextUtils.isEmpty(result)) {
            String ch = result.substring(0, 1);
            if ("0".equals(ch)) {
                return result.substring(1);
            }
        }
        return result;
    }

    /**
     * Returns an empty string when any argument is null or parsing throws. SimpleDateFormat.parse
     * reads from the start of the text and may ignore trailing characters.
     */
    private static String reformatDate(String dateStr, String originalFormat, String newFormat) {
        if ((dateStr == null) || (originalFormat == null) || (newFormat == null)) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(originalFormat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sdf2.format(date);
    }


}
