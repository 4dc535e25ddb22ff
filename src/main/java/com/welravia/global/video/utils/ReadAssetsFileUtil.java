package com.welravia.global.video.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadAssetsFileUtil {
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your applications package.
            InputStream is = context.getAssets().open(fileName + ".txt");

            // Read repeatedly until end of stream, since a single read() can return fewer bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            // Convert the buffer into a string.
            String text = new String(out.toByteArray(), "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string stands for both a missing file and a read error.
            return "";
        }
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Uses the platform default charset. Line breaks are dropped, which leaves JSON
            // content intact, and lines read before an error are still returned.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
