/*
 * Detects whether the device appears rooted, through one lazily created shared instance. isRoot
 * first looks for an su file in a fixed list of system directories. Only if none exists does it
 * run which su through executeCommand, and any output line counts as a hit. Both probes swallow
 * their errors and report false, so a failed check reads as not rooted.
 */
package com.welravia.global.video.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SecurityUtil {
    /**
     * 静态内部类
     */
    private static class SecurityBuilder {
        /**
         * Created when the holder class is first loaded by getInstance, so the JVM's
         * class-initialization rules give a single instance even across threads.
         */
        private static SecurityUtil instance = new SecurityUtil();
    }

    /**
     * 私有构造方法
     */
    private SecurityUtil() {
    }

    /**
     * 获取SecurityUtil对象
     */
    public static SecurityUtil getInstance() {
        return SecurityBuilder.instance;
    }

    /**
     * 手机是否已获取ROOT权限
     */
    public boolean isRoot() {
        // The || short-circuits, so the which process is launched only when no su file was found
        // in the listed directories.
        return CheckRootPathSU() || checkRootWhichSU();
    }

    /**
     * 将常用可能存放 su 的路径转成 File，并判断指定目录下是否存在 su 文件
     */
    private boolean CheckRootPathSU() {
        File f = null;
        final String kSuSearchPaths[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                // Each path ends in a slash, so plain concatenation gives a full file path such as
                // /system/xbin/su.
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断可执行的which是否存在，并根据which找寻是否存在su文件
     */
    private boolean checkRootWhichSU() {
        String location = null;
        ArrayList<String> result = executeCommand(new String[]{"/system/xbin/which", "su"});
        // Any non-empty output counts as rooted, while null (process never started) or empty
        // output counts as not rooted. The string stored in location is only a marker, not the
        // path which printed.
        if (result != null && !result.isEmpty()) {
            location = "/system/xbin/which";
        }
        return location != null;
    }

    /**
     * Returns null only when the process cannot be started; read errors return the lines collected
     * so far. Only stdout is read, and the process is destroyed once reading ends.
     */
    private ArrayList<String> executeCommand(String[] shellCmd) {
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            localProcess.destroy();
        }
        return fullResponse;
    }

}
