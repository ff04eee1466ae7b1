/*
 * Static helpers for click throttling, phone number checking and masking, and building display
 * labels from date text.
 */
package com.pelnevo.xiyuan_account.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {
    private Utils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * This field is shared by every caller of isSafeClick, so the 800 ms window applies across all
     * callers at once.
     */
    private static long lastClickTime;

    /**
     * 是否为安全点击（距上次有效点击不少于800毫秒）
     *
     * @return ;
     */
    public static boolean isSafeClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: with the last accepted click at 1000 ms, a click at 1500 is rejected and leaves
        // the timestamp unchanged, while a click at 1800 is accepted and becomes the new
        // reference.
        if (timeD >= 800) {
            lastClickTime = time;
            return true;
        }
        return false;
    }


    public static boolean checkPhone(String phone) {
        // Accepts exactly 11 digits starting with 1, where the next one or two digits must fall in
        // the listed ranges. The pattern is recompiled on each call.
        Pattern p = Pattern.compile("^1([38][0-9]|4[579]|5[0-35-9]|6[6]|7[0135678]|9[89])\\d{8}$");

        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String formatZero(int day) {
        // Pads single-digit values: 7 becomes "07" while 12 stays "12".
        if(day < 10){
            return "0"+day;
        }else {
            return day+"";
        }
    }

    public static String formatTime(String date){
        // Keeps the first 10 characters. Null, or a string of 10 or fewer characters, is returned
        // unchanged.
        if(date != null && date.length() > 10 ) {
            return date.substring(0,10);
        }
        return date;
    }
    public static String 手机号掩码(String phone){
        // For an 11-character number, characters 3 to 6 are replaced by four asterisks. Input
        // shorter than 7 characters throws StringIndexOutOfBoundsException.
        return phone.substring(0,3)+"****"+phone.substring(7,phone.length());
    }

    public static String 活动时间(String s, String s1) {
        // This and the following helpers prepend a fixed label or join two values, trimming each
        // date through formatTime.
        return "活动时间:"+Utils.formatTime(s)+"  -  "+Utils.formatTime(s1);
    }

    public static String 会员时间(String s, String s1) {
        return Utils.formatTime(s)+"  -  "+Utils.formatTime(s1);
    }
    public static String 报名时间(String s) {
        return "报名时间:"+Utils.formatTime(s);
    }
    public static String 报名人数(int s) {
        return "报名人数:"+s;
    }

    public static String 课程到期时间(String s) {
        return "课程到期时间:"+Utils.formatTime(s);
    }
}
