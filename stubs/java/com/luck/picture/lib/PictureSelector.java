/*
 * Stand-in for PictureSelector 2.x (com.luck.picture) PictureSelector: opens Android's own picker (ACTION_GET_CONTENT)
 * and turns its result into LocalMedia entries. Each picked item is copied into the app's cache folder so the caller
 * gets a plain file path; the result holds the items passed to selectionMedia() first, then the new picks, without
 * repeats and at most maxSelectNum.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector, whose own picker activity puts the chosen LocalMedia list in the result
 * intent, obtainMultipleResult here reads the clip data or the data URI from Android's picker. It
 * copies each content URI into a cache file named from the URI's hash, so the same URI reuses one
 * file. It skips items that fail to copy or whose path is already listed, and stops adding once
 * the list reaches maxSelectNum.
 */
public final class PictureSelector {
    static Context appContext;
    static List<LocalMedia> selected = new ArrayList<>();
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>(selected);
        for (Uri uri : uris) {
            String path = result.size() < maxSelectNum ? toFilePath(uri) : null;
            if (path == null) {
                continue;
            }
            boolean known = false;
            for (LocalMedia media : result) {
                known |= path.equals(media.getPath());
            }
            if (!known) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String toFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(appContext.getCacheDir(), "picture_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            Log.e("PictureSelector", "cannot copy " + uri, e);
            return null;
        }
    }
}
