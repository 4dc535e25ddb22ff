/*
 * Checks a password against a chain of strength rules and returns the message of the first rule it
 * breaks, or null when every rule passes. Both checkStrongPassword overloads run the helpers in a
 * fixed order. That order is whitespace, then the character-type mix and length through
 * PATTERN_CHAR_TYPE, then the user name (two-argument form only). After that come repeated
 * characters, ascending or descending digits and letters, long digit or letter runs, and keyboard
 * sequences from the regex table. Most counting helpers compare adjacent pairs and return the
 * longest run minus one, so a threshold of 3 means a run of five. Every method is static and the
 * class keeps only constant fields.
 */
package com.welravia.global.video.utils;

import com.blankj.utilcode.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 功能：强密码校验逻辑
 * 规则：[密码长度至少8位，且需满足3种条件：小写字母、大写字母、数字、特殊字符]
 * 规则：密码长度至少8位，不能为连续或重复的字符串，如：11111111，aaaaaaaa等
 *
 */
public class PasswordUtil {
    /**
     * 空白字符的正则
     */
    public static final String PATTERN_HAS_EMPTY = "\\s+";
    /**
     * 非字母字符的正则
     */
    public static final String PATTERN_NOT_LETTERS = "[^A-Za-z]+";

    /**
     * 至少三种拼接组合
     */
    public static final String PATTERN_CHAR_TYPE = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,}$";

    /**
     * 字符串中只包含字母
     */

    public static final String PATTERN_LETTERS = "^[A-Za-z]+$";


    /**
     * 整串匹配正则
     */
    private static boolean matchRegex(String regex, String sourceStr) {
        // matches() requires the whole string to fit the pattern, not just a substring; the
        // pattern is compiled on every call.
        return Pattern.compile(regex).matcher(sourceStr).matches();
    }

    /**
     * 匹配忽略大小写
     */
    private static boolean matchRegexIgnoreCase(String regex, String sourceStr) {
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(sourceStr).matches();
    }

    /**
     * 密码是否包含空字符
     */
    public static boolean hasEmpty(String psw) {
        // Null counts as containing whitespace, so the two-argument checkStrongPassword rejects
        // null with the space message.
        if (null == psw) return true;

        // Any ASCII space rejects the password immediately.
        if (psw.indexOf(' ') > -1) {
            return true;
        }

        // A string containing the character with code 12288 returns true only when every character
        // matches \s, because matchRegex tests the whole string.
        if (psw.indexOf(12288) > -1) {
            if (matchRegex(PATTERN_HAS_EMPTY, psw)) {
                return true;
            }

        }

        return false;
    }


    /**
     * 查看用户输入密码的组合形式是否少于3种
     */
    public static boolean hasLessCharType(String pd) {
        // Returns true for null or empty input, or when PATTERN_CHAR_TYPE fails. Each negative
        // lookahead there rejects a string built from only two of the four classes (lowercase,
        // uppercase, digit, other), and the final class requires at least 8 characters. For
        // example, "abcDEF12" passes and "abcdef12" fails.
        return StringUtils.isEmpty(pd) || !matchRegex(PATTERN_CHAR_TYPE, pd);
    }


    /**
     * 不能包含用户名或者登录名，支持前3个字符、后3个字符级联匹配（用户名不少于3位时生效）
     */
    public static boolean hasUserNameStr(String pd, String userstr) {
        // Both sides are upper-cased, so matching ignores case. A name shorter than 3 characters
        // is searched for whole; a longer name is also searched by its first three and last three
        // characters. For example, the name "143457" rejects any password containing "143" or
        // "457". If either argument is null, the result is false.
        boolean isUserName = false;
        if (pd != null && userstr != null) {
            if (userstr.length() < 3) {
                if (pd.toUpperCase().indexOf(userstr.toUpperCase()) > -1) {
                    return true;
                }
            } else {
                if (pd.toUpperCase().indexOf(userstr.toUpperCase()) > -1) {
                    return true;
                }
                if (pd.toUpperCase().indexOf(userstr.toUpperCase().substring(0, 3)) > -1) {
                    return true;
                }
                if (pd.toUpperCase().indexOf(userstr.toUpperCase().substring(userstr.length() - 3, userstr.length())) > -1) {
                    return true;
                }
            }
        }

        return isUserName;
    }

    /**
     * 判断相同字符个数
     */
    public static int getCount(String str) {
        // Counts equal adjacent pairs, with ++i inside the comparison advancing the index while
        // reading the next character. The result is the run length minus one, so "aaaa" gives 3
        // and "aaaaa" gives 4. Strings shorter than 2 give 0.
        int count = 0;//相同字符个数
        int countMax = 0;//返回最大相同字符个数
        if (str != null) {
            for (int i = 0; i < str.length() - 1; ) {
                if (str.charAt(i) == str.charAt(++i)) {
                    count++;
                } else {
                    if (count > countMax) {
                        countMax = count;
                    }
                    //相同字符个数清零
                    count = 0;
                }
            }
            // Closes a run that reaches the end of the string, since the loop only records a run
            // when a mismatch follows it.
            if (count > countMax) {
                countMax = count;
            }
        }
        return countMax;
    }

    /**
     * 判断连续数字个数
     */
    public static int getNumber(String str) {
        // Counts adjacent digit pairs where the second digit is one greater than the first; any
        // non-digit or gap resets the count. For example, "a12345" gives 4 and fails the > 3 test,
        // while "1234" gives 3.
        int count = 0;//连续字符个数
        int countMax = 0;//返回最大连续字符个数
        if (str != null) {
            for (int i = 0; i < str.length() - 1; ) {
                int a = str.charAt(i);
                char b = str.charAt(++i);
                if ((a >= '0' && a <= '9') && (b >= '0' && b <= '9')) {
                    if ((++a) == b) {
                        count++;
                    } else {
                        if (count > countMax) {
                            countMax = count;
                        }
                        //连续字符个数清零
                        count = 0;
                    }
                } else {
                    if (count > countMax) {
                        countMax = count;
                    }
                    //连续字符个数清零
                    count = 0;
                }
            }
            if (count > countMax) {
                countMax = count;
            }
        }
        return countMax;
    }

    /**
     * 判断连续数字个数(倒排序)
     */
    public static int getNumberTwo(String str) {
        // This mirrors getNumber for descending digits, so "54321" gives 4.
        int count = 0;//连续字符个数
        int countMax = 0;//返回最大连续字符个数
        if (str != null) {
            for (int i = 0; i < str.length() - 1; ) {
                int a = str.charAt(i);
                char b = str.charAt(++i);
                if ((a >= '0' && a <= '9') && (b >= '0' && b <= '9')) {
                    if ((--a) == b) {
                        count++;
                    } else {
                        if (count > countMax) {
                            countMax = count;
                        }
                        //连续字符个数清零
                        count = 0;
                    }
                } else {
                    if (count > countMax) {
                        countMax = count;
                    }
                    //连续字符个数清零
                    count = 0;
                }
            }
            if (count > countMax) {
                countMax = count;
            }
        }
        return countMax;
    }

    /**
     * 判断连续字母个数
     */
    public static int getASCII(String str) {
        int count = 0;//连续字符个数
        int countMax = 0;//返回最大连续字符个数
        if (str != null) {
            // Non-letters are stripped first, so letters split by digits or symbols still count as
            // adjacent. For example, "ab1cde" becomes "abcde" and gives 4. Case matters, because
            // 'a' + 1 is 'b' but not 'B'.
            String string = str.replaceAll(PATTERN_NOT_LETTERS, "");
            for (int i = 0; i < string.length() - 1; ) {
                char a = string.charAt(i);
                char b = string.charAt(++i);
                if (a + 1 == b) {
                    count++;
                } else {
                    if (count > countMax) {
                        countMax = count;
                    }
                    //连续字符个数清零
                    count = 0;
                }
            }
            if (count > countMax) {
                countMax = count;
            }
        }
        return countMax;
    }

    /**
     * 判断连续字母个数(倒排序)
     */
    public static int getAsciiTwo(String str) {
        int count = 0;//连续字符个数
        int countMax = 0;//返回最大连续字符个数
        if (str != null) {
            // Letters are stripped as in getASCII, then descending pairs are counted, so "edcba"
            // gives 4.
            String string = str.replaceAll(PATTERN_NOT_LETTERS, "");
            for (int i = 0; i < string.length() - 1; ) {
                char a = string.charAt(i);
                char b = string.charAt(++i);
                if (a - 1 == b) {
                    count++;
                } else {
                    if (count > countMax) {
                        countMax = count;
                    }
                    //连续字符个数清零
                    count = 0;
                }
            }
            if (count > countMax) {
                countMax = count;
            }
        }
        return countMax;
    }


    // # 是否包含连续数字四位以上
    public static int isNum(String psw) {
        // Unlike getNumber, this counts any digits in a row regardless of order and returns the
        // run length itself. For example, "x12984" gives 5, which the > 4 test rejects.
        int tempA = 0;
        int maxNum = 0;
        if (psw != null) {
            for (int i = 0; i < psw.length(); i++) {
                if (psw.charAt(i) >= '0' && psw.charAt(i) <= '9') {
                    tempA++;
                } else {
                    if (tempA > maxNum) {
                        maxNum = tempA;
                    }
                    tempA = 0;
                }
            }
            if (tempA > maxNum) {
                maxNum = tempA;
            }
        }
        return maxNum;

    }

    // # 是否包含连续字母七位以上
    public static int isLetter(String psw) {
        // Returns the longest run of ASCII letters of either case; for example, "abcDEfgh1" gives
        // 8, which the > 7 test rejects.
        int tempA = 0;
        int maxNum = 0;
        if (psw != null) {
            for (int i = 0; i < psw.length(); i++) {
                char charm = psw.charAt(i);
                if ((charm >= 'a' && psw.charAt(i) <= 'z')
                        || (charm >= 'A' && psw.charAt(i) <= 'Z')) {
                    tempA++;
                } else {
                    if (tempA > maxNum) {
                        maxNum = tempA;
                    }
                    tempA = 0;
                }
            }
            if (tempA > maxNum) {
                maxNum = tempA;
            }
        }
        return maxNum;
    }

    /**
     * Four-character windows along keyboard rows, columns and the digit and shifted-digit rows.
     * zifu looks for each window in both the password and its reverse.
     */
    private static final String regex[] = {"asdf", "sdfg", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl;", "kl;'",
            "qwer", "wert", "erty", "rtyu", "tyui", "yuio", "uiop", "iop[", "op[]", "p[]\\",
            "zxcv", "xcvb", "cvbn", "vbnm", "bnm,", "nm,.", "m,./",
            "1qaz", "2wsx", "3edc", "4rfv", "5tgb", "6yhn", "7ujm", "8ik,", "9ol.", "0p;/",
            "`123", "1234", "2345", "3456", "4567", "5678", "6789", "7890", "890-", "90-=",
            "~!@#", "!@#$", "@#$%", "#$%^", "$%^&", "%^&*", "^&*(", "&*()", "*()_", "()_+"
    };

    /**
     * 是否包含键盘上连续排列的字符（正序或倒序）
     */
    public static boolean zifu(String str) {

        // str must not be null, or toCharArray throws; both checkers reach this point only after
        // null has been rejected.
        char[] cha = str.toCharArray();
        String str2 = "";

        // Reversing the string lets descending sequences such as "rewq" match "qwer". Matching is
        // case-sensitive, so "QWER" does not match.
        for (int i = cha.length - 1; i >= 0; i--) {
            str2 = str2 + cha[i];
        }

        for (int i = 0; i < regex.length; i++) {
            if (str.indexOf(regex[i]) > -1 || str2.indexOf(regex[i]) > -1) {
                return true;
            }
        }

        return false;
    }


    /**
     * 判断密码强度
     *
     * @param pd       输入的密码
     * @param userName 用户名
     * @return 不符合规则时的提示信息，符合时为 null
     */
    public static String checkStrongPassword(String pd, String userName) {

        // The first failing rule decides the message, so a password that breaks several rules
        // reports only the earliest one in this order.
        if (hasEmpty(pd)) {
            return "不要输入空格";
        }
        if (hasLessCharType(pd)) {
            return "请输入含数字、字母、特殊字符三种且长度至少10位";
        }
        // Only this overload checks for the user name.
        if (hasUserNameStr(pd, userName)) {
            return "不能包含有用户名或者姓名的相关字符串";
        }
        if (getCount(pd) > 3) {
            return "不能有相同字符串连续4个以上";
        }


        if (getNumber(pd) > 3) {
            return "不能有连续数字字符串4个以上";
        }
        if (getNumberTwo(pd) > 3) {
            return "不能有连续数字字符串4个以上";
        }
        if (getASCII(pd) > 3) {
            return "不能有顺序排列字母4个以上";
        }
        if (getAsciiTwo(pd) > 3) {
            return "不能有顺序排列字母4个以上";
        }

        // This catches runs of five or more digits in any order, which the sequence checks above
        // do not.
        if (isNum(pd) > 4) {
            return "不能连续数字4个以上";
        }
        if (isLetter(pd) > 7) {
            return "不能连续字母7个以上";
        }
        if (zifu(pd)) {
            return "密码应避免使用键盘排序";
        }

        return null;
    }

    /**
     * Runs the same chain without the user-name rule, rejecting null explicitly before hasEmpty so
     * that it gets its own message.
     */
    public static String checkStrongPassword(String pd) {
        if (pd == null) {
            return "密码不能为空";
        }
        if (hasEmpty(pd)) {
            return "不要输入空格";
        }
        if (hasLessCharType(pd)) {
            return "请输入含数字、字母、特殊字符三种且长度至少8位";
        }
        if (getCount(pd) > 3) {
            return "不能有相同字符串连续4个以上";
        }


        if (getNumber(pd) > 3) {
            return "不能有连续数字字符串4个以上";
        }
        if (getNumberTwo(pd) > 3) {
            return "不能有连续数字字符串4个以上";
        }
        if (getASCII(pd) > 3) {
            return "不能有顺序排列字母4个以上";
        }
        if (getAsciiTwo(pd) > 3) {
            return "不能有顺序排列字母4个以上";
        }

        if (isNum(pd) > 4) {
            return "不能连续数字4个以上";
        }
        if (isLetter(pd) > 7) {
            return "不能连续字母7个以上";
        }
        if (zifu(pd)) {
            return "密码应避免使用键盘排序";
        }
        return null;
    }


    public static void main(String[] args) {


        // The sample contains an ASCII space, so hasEmpty fails first and the space message is
        // printed.
        System.out.println(checkStrongPassword("abc eefDEF123", "143457"));
    }
}
