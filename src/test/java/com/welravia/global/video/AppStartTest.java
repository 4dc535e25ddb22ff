/*
 * AppStartTest boots the Application and launcher activity that the manifest declares, then waits
 * until the launcher has fetched and stored the platform list. It uses the server given by
 * center.host, or starts its own.
 */
package com.welravia.global.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

/**
 * The start: boots the manifest's Application and launcher. Against a running platform with
 * -Dcenter.host=http://127.0.0.1:18080, else against one started here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherLoadsThePlatformDirectory() throws Exception {
        // Only a server this test started, and the property it set, are removed in finally; a
        // given center.host is left alone.
        boolean own = System.getProperty("center.host") == null;
        if (own) {
            PlatformServer.start(0);
            System.setProperty("center.host", PlatformServer.baseUrl());
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof MyApplication);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher class comes from the manifest's launch intent, so the test follows
            // whichever activity is declared.
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
            // The fetch runs off the main thread, and waitFor idles the main looper until the
            // launcher has stored the list under "platform".
            PlatformTestCase.waitFor(() -> SPUtil.getObject(login, "platform") != null);
            PlatformBean platforms = (PlatformBean) SPUtil.getObject(login, "platform");
            assertEquals("福建省", platforms.getResult().get(0).getPlatformName());
        } finally {
            if (own) {
                PlatformServer.stop();
                System.clearProperty("center.host");
            }
        }
    }
}
