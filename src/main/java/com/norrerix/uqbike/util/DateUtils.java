/*
 * Formats and parses date-times with the single pattern yyyy-MM-dd HH:mm:ss in a fixed locale. A
 * new formatter is made for each call.
 */
package com.norrerix.uqbike.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One date-time format for local times and the server's times.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat is not thread-safe, so each call gets its own.
     */
    private static SimpleDateFormat format() {
        // The fixed locale keeps the text the same whatever the device language. The time zone is
        // the device default, so the same string gives different epoch values in different zones.
        return new SimpleDateFormat(PATTERN, Locale.CHINA);
    }

    public static String getNowDate() {
        return format().format(new Date());
    }

    /**
     * Milliseconds since the epoch. A null string throws NullPointerException.
     */
    public static long stringToLong(String date) throws ParseException {
        // Text that does not start with the pattern, such as "12:00" alone, throws ParseException
        // rather than returning a value.
        return format().parse(date).getTime();
    }
}
