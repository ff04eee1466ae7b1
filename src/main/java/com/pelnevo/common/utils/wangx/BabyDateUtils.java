package com.pelnevo.common.utils.wangx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Where a baby is in its first three years or in the pregnancy.
 */
public class BabyDateUtils {

    /**
     * The index of today among the baby's days: for a born baby ("BORN") the days since its
     * birthday (0..1094), otherwise the days of pregnancy before the expected birthday (0..259).
     */
    public static int getBornIndex(String pregnantOrNot, String childBirthday) {
        long days;
        try {
            Date birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(childBirthday.substring(0, 10));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            days = Math.round((today.getTimeInMillis() - birthday.getTime()) / 86400000.0);
        } catch (ParseException | RuntimeException e) {
            days = 0;
        }
        if ("BORN".equalsIgnoreCase(pregnantOrNot)) {
            return (int) Math.max(0, Math.min(1094, days));
        }
        return (int) Math.max(0, Math.min(259, 280 + days));
    }
}
