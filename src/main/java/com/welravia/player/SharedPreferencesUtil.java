package com.welravia.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings kept in SharedPreferences, e.g. "hard_soft" (true: hardware decoding), saved by
 * VideoPlayerSetActivity and read by VlcPlayer at each startPlay.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "player_setting";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
