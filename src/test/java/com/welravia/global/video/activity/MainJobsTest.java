package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravia.global.video.R;

import org.junit.Test;

public class MainJobsTest extends MainTestCase {

    @Test
    public void browseNodeTree() throws Exception {
        signIn("3.0.8");
        MainActivity main = openMain().get();
        View home = main.findViewById(R.id.rv_home_list).getRootView();
        RecyclerView rv = main.findViewById(R.id.rv_home_list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("主节点", text(home, R.id.tv_city));
        assertEquals("(3/6)", text(home, R.id.tv_onlineOffline));
        row(rv, R.id.tv_district_name, "福州市").performClick();
        waitFor(() -> "福州市".equals(text(home, R.id.tv_city)) && !text(home, R.id.tv_onlineOffline).equals("(3/6)"));
        System.out.println("AFTER " + text(home, R.id.tv_onlineOffline));
    }
}
