/*
 * Turns text into pinyin one character at a time through pinyin4j, using one shared output format
 * that the constructor sets once to lower case with no tone marks. Characters with no reading,
 * such as digits, Latin letters or punctuation, are appended unchanged.
 */
package com.pelnevo.xiyuan_account.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to toneless lower-case pinyin; other characters stay as they are.
 */
public class TextPinyinUtil {
    /**
     * An eagerly built singleton. Its format is private and final and is set only in the
     * constructor, so every caller shares one configuration.
     */
    private static final TextPinyinUtil INSTANCE = new TextPinyinUtil();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private TextPinyinUtil() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static TextPinyinUtil getInstance() {
        return INSTANCE;
    }

    public String convert(String hanzi) {
        StringBuilder out = new StringBuilder();
        // A null input throws NullPointerException, and an empty one gives an empty string.
        for (char c : hanzi.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // When a character has several readings, only the first one listed is used. A null or
            // empty array means there is no reading, so the character itself is kept.
            out.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return out.toString();
    }
}
