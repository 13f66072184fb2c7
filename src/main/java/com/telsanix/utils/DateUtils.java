/*
 * Formats a Date as "year/month/day hour:minute:second" text, echoes it to standard output and
 * returns it, or returns an empty string if formatting throws.
 */
package com.telsanix.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date) {
        String dstr = "";
        // A new formatter is built on every call, so concurrent callers never share
        // SimpleDateFormat state.
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            dstr = formatter.format(date);
            System.out.println(dstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dstr;
    }
}
