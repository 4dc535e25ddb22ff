/*
 * Turns text into lowercase, toneless pinyin one char at a time for sorting, using one shared
 * pinyin4j format that the static block sets up once.
 */
package com.welravia.global.video.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 名称转拼音 (小写、不带声调), 用于按拼音排序; 非汉字按小写原样保留
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 becomes "nv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for a char with no pinyin reading, such as a Latin letter or a
                // digit.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A char with several readings takes the first one, and any other char is lowercased
            // as it is, so "王A1" gives "wanga1".
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }
}
