/*
 * Reports whether any given string is null or empty; with no arguments it returns false.
 */
package zenvilix;

import android.text.TextUtils;

public class TextChecks {
    public static boolean anyEmpty(String... params) {
        for (String param : params) {
            if (TextUtils.isEmpty(param))
                return true;
        }
        return false;
    }
}
