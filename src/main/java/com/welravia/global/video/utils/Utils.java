/*
 * A collection of app helpers. It reads login data saved in SharedPreferences (auth header, user
 * name and id, province) and builds a greenDAO condition that scopes groups to that user. It also
 * compares version strings, launches Activities, gives text for GB/T 28181 alarm codes, checks
 * formats, lists mp4 names and zips folders. Results depend on SharedPreferences and the file
 * system at the time of the call.
 */
package com.welravia.global.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.greendao.gen.CollectionEntityDao;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {
    private static final String TAG = "Utils";
    /**
     * 修改设备名称页面的请求码
     */
    private static final int RESULT_CODE = 100;

    /**
     * 请求头: 登录时存下的 token_type + " " + access_token, 首字母 b 改为大写 (Bearer)
     */
    public static Map<String, String> getHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // replaceFirst changes the first lowercase "b" in the stored value, so "bearer abc"
        // becomes "Bearer abc".
        map.put("Authorization", SPUtils.getInstance().getString("header").replaceFirst("b", "B"));
        return map;
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString("userName");
    }

    public static long getUserID() {
        return SPUtils.getInstance().getLong("userId");
    }

    public static int getUserId() {
        // Narrows getUserID to int with a plain cast.
        return (int) getUserID();
    }

    public static String getProviceName() {
        return SPUtils.getInstance().getString("storeProvince");
    }

    /**
     * Keeps a GroupingEntity query to the favorite groups that the signed-in user holds in this
     * province, the groups that CollectionEntity rows are kept by.
     */
    public static WhereCondition ownGroupings() {
        // A raw SQL subquery: GroupingId must appear as an Id in the CollectionEntity rows for
        // this user and province. The two ? placeholders bind in order, getUserName() first and
        // then getProviceName().
        return new WhereCondition.StringCondition(GroupingEntityDao.Properties.GroupingId.columnName + " IN (SELECT "
                + CollectionEntityDao.Properties.Id.columnName + " FROM " + CollectionEntityDao.TABLENAME + " WHERE "
                + CollectionEntityDao.Properties.MUserInfo.columnName + " = ? AND " + CollectionEntityDao.Properties.Province.columnName + " = ?)",
                getUserName(), getProviceName());
    }

    public static int getResultCode() {
        return RESULT_CODE;
    }

    /**
     * 版本号比较: v1 大于 v2 返回 1, 相等返回 0, 小于返回 2
     */
    public static int versionCompare(String v1, String v2) {
        // A null version has no parts and compares as all zeros; "1.10.2" against "1.9" gives 1
        // because 10 > 9 as numbers.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // A missing trailing part counts as 0, so "2.0" and "2" compare as equal.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : 2;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        // Non-digits are dropped, so "2-beta" counts as 2 and "rc" counts as 0.
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static void gotoActivity(Activity activity, Class<?> cls) {
        gotoActivity(activity, cls, false);
    }

    public static void gotoActivity(Activity activity, Class<?> cls, boolean finish) {
        gotoActivity(activity, cls, finish, null);
    }

    public static void gotoActivity(Activity activity, Class<?> cls, boolean finish, Bundle bundle) {
        gotoActivity(activity, cls, finish, bundle, -1);
    }

    public static void gotoActivity(Activity activity, Class<?> cls, boolean finish, String key, Parcelable value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, value);
        gotoActivity(activity, cls, finish, bundle);
    }

    /**
     * Every overload ends here; a requestCode of -1, which the shorter overloads pass, starts the
     * Activity without expecting a result.
     */
    public static void gotoActivity(Activity activity, Class<?> cls, boolean finish, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // finish runs after the start call, so the new page has already been requested when this
        // one closes.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 告警方式 (GB/T 28181)
     */
    public static String getAlarmMethod(String method) {
        if (method == null) {
            return "";
        }
        switch (method) {
            case "1":
                return "电话报警";
            case "2":
                return "设备报警";
            case "3":
                return "短信报警";
            case "4":
                return "GPS报警";
            case "5":
                return "视频报警";
            case "6":
                return "设备故障报警";
            case "7":
                return "其他报警";
            default:
                // An unknown code comes back unchanged, and null gives "".
                return method;
        }
    }

    /**
     * 告警级别 (GB/T 28181)
     */
    public static String getAlarmPriority(int priority) {
        switch (priority) {
            case 1:
                return "一级警情";
            case 2:
                return "二级警情";
            case 3:
                return "三级警情";
            case 4:
                return "四级警情";
            default:
                // An unknown level comes back as the number's text.
                return String.valueOf(priority);
        }
    }

    public static boolean ipCheck(String ip) {
        // The whole string must match: four dot-separated parts, each from 0 to 255 with no
        // leading zero, so a part of 256 or 01 fails.
        return ip != null && Pattern.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)", ip);
    }

    public static boolean isEmail(String email) {
        // There must be at least one dot after "@"; the part before it allows word characters,
        // dot, plus and hyphen.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isPhoneNumber(String phone) {
        // Same rule as CommonUtils.isMobileNoValid.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 目录下录像文件 (mp4) 的文件名
     */
    public static List<String> GetVideoFileName(String fileAbsolutePath) {
        List<String> names = new ArrayList<>();
        // listFiles gives null for a missing path, a non-directory or an I/O error, which leaves
        // the list empty. Names come back without their directory, in listFiles order.
        File[] files = new File(fileAbsolutePath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercasing first makes ".MP4" match as well.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * 截图文件路径中的文件名
     */
    public static String GetJpegFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * 把目录 srcFolder 压缩为 zipDir/<目录名>.zip
     */
    public static void ZipFolder(String srcFolder, String zipDir) {
        File src = new File(srcFolder);
        if (!src.exists()) {
            Log.e(TAG, "ZipFolder: " + srcFolder + " 不存在");
            return;
        }
        // Writes zipDir/<name of srcFolder>.zip; if zipDir does not exist, the open fails and the
        // failure is only logged. Try-with-resources closes the stream, which writes the end of
        // the zip.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(zipDir, src.getName() + ".zip")))) {
            zipFile(src, src.getName(), zos);
        } catch (IOException e) {
            Log.e(TAG, "ZipFolder: " + e.getMessage());
        }
    }

    /**
     * Entries are named from the source folder down, so a folder "log" holding "a.txt" gives the
     * entries "log/" and "log/a.txt". A directory gets an empty entry ending in "/", and a source
     * that is a plain file gives a single entry.
     */
    private static void zipFile(File file, String name, ZipOutputStream zos) throws IOException {
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    zipFile(child, name + "/" + child.getName(), zos);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        }
        // Each entry must be closed before putNextEntry starts the next one.
        zos.closeEntry();
    }
}
