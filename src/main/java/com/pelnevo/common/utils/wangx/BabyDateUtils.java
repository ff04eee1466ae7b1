package com.pelnevo.common.utils.wangx;

import com.pelnevo.common.bean.BabyBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Where a baby is in its first three years or in the pregnancy.
 */
public class BabyDateUtils {

    /**
     * The index of today among the baby's days: for a born baby ("BORN") the days since its
     * birthday (0..1094), otherwise the day of pregnancy, 260 on the expected birthday and after it
     * (0..260).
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
        return (int) Math.max(0, Math.min(260, 260 + days));
    }

    /**
     * One label per index of getBornIndex: "N天", "i个月e天" or "k个月" over the 36 months after the
     * birthday (kept in the baby's bornDays), or "N天" over the pregnancy.
     */
    public static List<String> getDayList(BabyBean baby) {
        List<String> days = new ArrayList<>();
        if (!"BORN".equalsIgnoreCase(baby.getPregnantOrNot())) {
            for (int i = 1; i <= 261; i++) {
                days.add(i + "天");
            }
            return days;
        }
        if (baby.getBornDays() != null && baby.getBornDays().size() != 0) {
            return baby.getBornDays();
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(baby.getChildBirthday().substring(0, 10)));
        } catch (ParseException | RuntimeException e) {
            // An unreadable birthday counts from today.
        }
        for (int i = 0; i < 3 * 12; i++) {
            int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= lastDay; d++) {
                int e = d % lastDay;
                days.add(e > 0 ? (i == 0 ? e + "天" : i + "个月" + e + "天") : (i + 1) + "个月");
            }
            calendar.add(Calendar.MONTH, 1);
        }
        baby.setBornDays(days);
        if (baby == BabyUtils.getInstance().getBaby()) {
            BabyUtils.getInstance().setBaby(baby);
        }
        return days;
    }
}
