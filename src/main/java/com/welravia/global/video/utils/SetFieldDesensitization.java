/*
 * Masks personal text for display by replacing characters with '*'. hideName keeps only the first
 * character. numberStringIntercept keeps a given number of leading and trailing characters.
 * emailStringIntercept masks up to a given number of characters just before the '@'. The private
 * helpers pass fixed widths to these two methods.
 */
package com.welravia.global.video.utils;

import android.text.TextUtils;

public class SetFieldDesensitization {

    /**
     * 姓名脱密
     * @param name
     * @return
     */
    public static String hideName(String name){
        //判断是否为空
        if(name==null||name.isEmpty()){
            // A null or empty name becomes a single "*" rather than an empty string.
            return "*";
        }
        //除首字外全部替换为*
        char[] nameChar = name.toCharArray();
        // e.g. "Alice" becomes "A****"; a name of one character comes back unchanged.
        for(int i=1;i<nameChar.length;i++){
            nameChar[i]='*';
        }
         //转换为string
        String et = new String(nameChar);
        return et;
    }

    //证件号脱密
    //前3后3
    private void certNoDesen(String card){
        int start = 3;
        int end = 3;
        numberStringIntercept(card, start, end);

    }

    //联系电话脱密
    //前3后2
    private void contactTelDesen(String tel){
        int start =3;
        int end =2;
        numberStringIntercept(tel, start, end);
    }


    //手机号脱密
    //前3后3
    private void mobilePhoneDesen(String phone){
        int start =3 ;
        int end  = 3;
        numberStringIntercept(phone, start, end);
    }
      //邮箱脱密
    //@前两位为*
    private void emailDesen(String email){
        int before = 2;
        emailStringIntercept(email, before);
    }

    /**
     * 数字字符串字符处理
     *
     * @param rawData
     * @return
     */
    public static String numberStringIntercept(String rawData, int start, int end) {
        if (TextUtils.isEmpty(rawData)) {
            return "";
        }
        int total = rawData.length();
        // At least one character must be left to mask; e.g. length 6 with start 3 and end 3
        // returns the input unchanged. With "13812345678", start 3 and end 3, the total is 11, so
        // indices 3 to 7 are masked, giving "138*****678".
        if (total - start - end < 1) {
            return rawData;
        }
        StringBuilder sb = new StringBuilder();
        char[] chars = rawData.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isReplaceNumberChar(i, start, end, rawData.length())) {
                sb.append('*');
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 邮箱字符处理
     *
     * @param rawData
     * @param before
     * @return
     */
    public static String emailStringIntercept(String rawData, int before) {
        if (TextUtils.isEmpty(rawData)) {
            return "";
        }
        int atIndex = rawData.indexOf('@');
        if (atIndex <= 1) {
            return rawData;
        }
        char[] chars = rawData.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            if (isReplaceEmailChar(i, atIndex, before)) {
                sb.append('*');
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }


    /**
     * 手机号是否需要替换字符
     *
     * @param index
     * @param start 开始位置需要保留的位数
     * @param end 末尾需要保留位数
     * @param totalLength
     * @return
     */
    private static boolean isReplaceNumberChar(int index, int start, int end, int totalLength) {
        // Masks exactly the indices in [start, totalLength - end).
        if (index < start) {
            return false;
        }
        if (index >= totalLength - end) {
            return false;
        }

        return true;
    }

    /**
     * Masks the indices in [atIndex - before, atIndex); if before exceeds atIndex, the lower bound
     * is negative, so the whole local part is masked.
     */
    private static boolean isReplaceEmailChar(int index, int atIndex, int before) {
        if (index < atIndex - before) {
            return false;
        }
        if (index >= atIndex) {
            return false;
        }

        return true;
    }

}
