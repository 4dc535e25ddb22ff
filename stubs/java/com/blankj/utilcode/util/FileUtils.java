/* Stand-in for AndroidUtilCode (com.blankj.utilcode) FileUtils: deletes a file by path. */
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** True when the path names no file any more (deleted now or absent before); false for a directory or a failure. */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || file.isFile() && file.delete();
    }
}
