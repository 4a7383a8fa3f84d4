/*
 * Turns timestamps into display strings, either fixed absolute patterns or relative text that
 * falls back to a date after one day. formatMonthDayTime takes seconds while the other formatters
 * take milliseconds. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.fc.facechat.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fc.facechat.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class DateFormatUtil {
    /**
     * Five minutes in seconds, so isOverInterval expects both arguments in seconds.
     */
    public static final long INTERVAL_SECONDS = 5 * 60;
    private static long MINUTE_MILLIS = 1000 * 60;
    private static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static long DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String formatMonthDayTime(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(new Date(seconds * 1000));
    }

    public static String formatFullTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(new Date(millis));
    }

    /**
     * The comparison is strict: t1 = 1300 and t2 = 1000 give 300, which is not over the interval.
     */
    public static boolean isOverInterval(long t1, long t2) {
        return t1 - t2 > INTERVAL_SECONDS;
    }

    public static String formatRelativeTime(Context context, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
        long now = System.currentTimeMillis();
        long diff = now - millis;

        // Bounds are inclusive and division truncates: a diff of 150,000 ms gives 2 plus the
        // minutes suffix, exactly one hour gives 60 minutes, and a future time with a negative
        // diff counts as just now.
        if (diff <= MINUTE_MILLIS) {
            return context.getString(R.string.just);
        } else if (diff <= HOUR_MILLIS) {
            return diff / MINUTE_MILLIS + context.getString(R.string.minutes_ago);
        } else if (diff <= DAY_MILLIS) {
            return diff / HOUR_MILLIS + context.getString(R.string.hour_ago);
        } else {
            return sdf.format(new Date(millis));
        }
    }

    /**
     * Same buckets as formatRelativeTime, but the fallback omits the time of day.
     */
    public static String formatRelativeDate(Context context, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        long now = System.currentTimeMillis();
        long diff = now - millis;

        if (diff <= MINUTE_MILLIS) {
            return context.getString(R.string.just);
        } else if (diff <= HOUR_MILLIS) {
            return diff / MINUTE_MILLIS + context.getString(R.string.minutes_ago);
        } else if (diff <= DAY_MILLIS) {
            return diff / HOUR_MILLIS + context.getString(R.string.hour_ago);
        } else {
            return sdf.format(new Date(millis));
        }
    }
}
