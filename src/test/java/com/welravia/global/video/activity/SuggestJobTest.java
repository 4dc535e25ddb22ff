/*
 * Drives the feedback flow as a user would. SuggestActivity shows eight problem types, and picking
 * the second opens SuggestUpDateActivity. There a description that is too short is refused, then
 * four pictures come back from a simulated picker, the contact fields and the log checkbox are
 * filled, and the form is sent. PlatformServer.feedback() then gives each field the platform
 * received for comparison. Files the run creates under /sdcard are kept in made and deleted after
 * each test.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welravia.global.video.PlatformTestCase;
import com.welravia.global.video.R;
import com.welravia.global.video.log.EasyLog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import platform.PlatformServer;

/** Feedback from SuggestActivity as Android starts it, against the stand-in platform. */
public class SuggestJobTest extends PlatformTestCase {

    /** What the test made under /sdcard (the day's log and its zip), removed afterwards. */
    private final List<File> made = new ArrayList<>();

    /**
     * Entries are deleted in the order they were added, the zip and log first and then the
     * directories from inner to outer, because File.delete fails on a directory that is not empty.
     */
    @After
    public void removeLogs() {
        for (File f : made) {
            f.delete();
        }
    }

    /** Signs in as LoginActivity stores it. */
    private void signIn() throws Exception {
        // The test calls usePlatform first, since this helper does not choose a platform.
        signInAs("admin", "Admin@2024abc");
    }

    /** Lets ButterKnife's click debounce pass, clicks, and lets the toast it posts show. */
    private static void click(Activity a, int id) {
        // Idling after the click as well lets the toast post run before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortDescriptionIsRefusedThenFormWithPicturesAndLogsIsSent() throws Exception {
        usePlatform("3.0.8");
        signIn();
        // The day's name in this pattern names the log directory and its zip.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        File dayDir = new File("/sdcard/smartVido", day);
        File zip = new File("/sdcard/smartVido", day + ".zip");
        // Only files that did not exist yet are recorded, so cleanup never deletes anything that
        // was already there.
        for (File f : new File[]{zip, new File(dayDir, "log.txt"), dayDir, dayDir.getParentFile(), new File("/sdcard")}) {
            if (!f.exists()) {
                made.add(f);
            }
        }
        // Writing a log entry creates the day's log.txt when storage can be written.
        EasyLog.e("feedback test");
        // The result decides further down whether a logfile field is expected.
        boolean logs = new File(dayDir, "log.txt").exists(); // only where /sdcard is writable

        SuggestActivity list = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        // The second type is picked; the form shows it as 无法播放.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SuggestUpDateActivity.class.getName(), next.getComponent().getClassName());
        SuggestUpDateActivity form = Robolectric.buildActivity(SuggestUpDateActivity.class, next).setup().get();
        assertEquals("无法播放", ((TextView) form.findViewById(R.id.tv_bd_type)).getText().toString());

        EditText description = form.findViewById(R.id.et_suggest);
        // The text has 9 characters, one fewer than the minimum of 10, so sending is refused.
        description.setText("视频一直卡顿无法播");
        click(form, R.id.bt_update);
        assertEquals("请输入至少10个字的问题描述", ShadowToast.getTextOfLatestToast());

        click(form, R.id.iv_picture);
        // The request intent is taken so that receiveResult below answers that exact request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File[] pngs = new File[4];
        ClipData clip = null;
        for (int i = 0; i < pngs.length; i++) {
            pngs[i] = new File(form.getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(pngs[i])) {
                // Widths 8 to 11 make each PNG a different size, so each picture field can be told
                // apart by its length.
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(pngs[i]));
            // The first item creates the ClipData and the others are added, giving one
            // multi-select result.
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        // The counter shows the pictures taken against the four allowed.
        assertEquals("4/4", ((TextView) form.findViewById(R.id.tv_picture)).getText().toString());

        ((CheckBox) form.findViewById(R.id.checkbox_file)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_bd_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_bd_emil)).setText("a@b.cn");
        // One more character gives 10, which the form accepts.
        description.append("放");
        click(form, R.id.bt_update);
        waitFor(form::isFinishing);
        assertEquals("反馈成功~", ShadowToast.getTextOfLatestToast());
        // A successful send finishes the list screen as well as the form.
        assertTrue(list.isFinishing());

        JsonArray received = PlatformServer.feedback();
        assertEquals(1, received.size());
        JsonObject sent = received.get(0).getAsJsonObject();
        assertEquals("admin", sent.get("username").getAsString());
        assertEquals("11", sent.get("type").getAsString());
        assertEquals("视频一直卡顿无法播放", sent.get("description").getAsString());
        assertEquals("13800138000", sent.get("telphone").getAsString());
        assertEquals("a@b.cn", sent.get("email").getAsString());
        String[] parts = {"pictureF", "pictureS", "pictureT", "pictureFo"};
        for (int i = 0; i < parts.length; i++) {
            // The platform records each upload as "file:<name>:<length>", and the fields follow
            // the pick order.
            assertEquals("file:" + pngs[i].getName() + ":" + pngs[i].length(), sent.get(parts[i]).getAsString());
        }
        // A logfile with the day's zip is expected only when log.txt was written; otherwise the
        // field must be absent.
        assertEquals(logs ? "file:" + zip.getName() + ":" + zip.length() : null,
                sent.has("logfile") ? sent.get("logfile").getAsString() : null);
    }
}
