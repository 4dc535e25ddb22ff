/*
 * Main screen after login: three pages (首页 HomeFragment, 设备 DeviceListFragment, 我的
 * PresonalFragment) in a ViewPager, switched by the tab items at the bottom. LoginActivity and
 * FirstChangePasswordActivity open it with the "userInfo" extra (UserInfoBean.DataBean); the pages
 * read it from this activity's Intent.
 */
package com.welravia.global.video.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welravia.global.video.R;
import com.welravia.global.video.adapter.MainTabAdapter;
import com.welravia.global.video.fragment.DeviceListFragment;
import com.welravia.global.video.fragment.HomeFragment;
import com.welravia.global.video.fragment.PresonalFragment;
import com.welravia.global.video.mvp.presenter.MainPresenter;
import com.welravia.global.video.mvp.resultView.MainView;
import com.welravia.global.video.view.widget.TabItem;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@CreatePresenter(MainPresenter.class)
public class MainActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {

    ViewPager vpMain;
    private TabItem[] tabItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        tabItems = new TabItem[]{findViewById(R.id.ti_home), findViewById(R.id.ti_device), findViewById(R.id.ti_personal)};
        // The icons are state lists: the selected tab shows its highlighted icon.
        int[] icons = {R.drawable.tab_home_selector, R.drawable.tab_device_selector, R.drawable.tab_personal_selector};
        String[] names = {"首页", "设备", "我的"};

        List<AbstractFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new DeviceListFragment());
        fragments.add(new PresonalFragment());
        vpMain.setAdapter(new MainTabAdapter(fragments, getSupportFragmentManager()));
        vpMain.setOffscreenPageLimit(fragments.size() - 1); // the pages keep their views while the screen lives
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        for (int i = 0; i < tabItems.length; i++) {
            int position = i;
            tabItems[i].setIv_tab_img(icons[i]);
            tabItems[i].setTv_tab_name(names[i]);
            tabItems[i].setOnClickListener(v -> vpMain.setCurrentItem(position, false));
        }
        selectTab(vpMain.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].setSelected(i == position);
        }
    }

    @Override
    public void loading() {

    }
}
