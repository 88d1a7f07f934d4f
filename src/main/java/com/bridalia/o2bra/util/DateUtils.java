/*
 * Converts between text and time: it parses a date string with a caller-supplied pattern into
 * epoch milliseconds, and it formats a count of seconds as HH:MM:SS.
 */
package com.bridalia.o2bra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;

public class DateUtils {

    public static long dateToTimeMillis(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            // A parse failure prints the error and returns 0, the same value as the epoch itself.
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    //加载器时间的格式控制

    public static final String ElapsedFormatHHMMSS = "%1$02d:%2$02d:%3$02d";

    public static String formatElapsedTime(long elapsedSeconds) {
        // Break the elapsed time into hours, minutes and seconds.
        long hours = 0;
        long minutes = 0;
        long seconds = elapsedSeconds;
        // E.g. 3725 s gives 1 hour, leaving 125 s, then 2 minutes and 5 s, formatted as
        // "01:02:05"; hours over 99 just print more digits.
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }

        StringBuilder stringBuilder = new StringBuilder(8);
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());

        return formatter.format(ElapsedFormatHHMMSS, hours, minutes, seconds).toString();

    }
}
