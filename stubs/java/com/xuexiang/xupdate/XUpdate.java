/*
 * Stand-in for XUpdate (com.xuexiang.xupdate), the app-update checker. newBuild(context)
 * .updateUrl(url).updateParser(parser).updatePrompter(prompter).update() fetches the URL with a GET
 * on a background thread, then on the main thread hands the body to the parser and, when the parsed
 * UpdateEntity has an update, hands it to the prompter. A failed fetch or parse is only logged.
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {

    private static final String TAG = "XUpdate";

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder implements IUpdateProxy {

        private final Context context;
        private String url;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        @Override
        public Context getContext() {
            return context;
        }

        /**
         * Unlike the real XUpdate, which makes the check through the IUpdateHttpService set up at
         * initialisation, this stub fetches the URL itself. It does a plain GET through
         * HttpURLConnection, with 20-second connect and read timeouts, on a thread of its own.
         */
        public void update() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String body = get(url);
                    main.post(() -> prompt(body));
                } catch (IOException e) {
                    Log.e(TAG, "update check failed: " + url, e);
                }
            }, TAG).start();
        }

        private void prompt(String body) {
            UpdateEntity entity;
            try {
                entity = parser.parseJson(body);
            } catch (Exception e) {
                Log.e(TAG, "update parse failed", e);
                return;
            }
            if (entity != null && entity.isHasUpdate()) {
                prompter.showPrompt(entity, this);
            }
        }

        private static String get(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }
}
