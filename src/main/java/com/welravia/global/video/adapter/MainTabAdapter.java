/*
 * Pager adapter that serves fragments from a list given at construction, one page per entry; a
 * null list leaves an empty list, so getCount returns 0.
 */
package com.welravia.global.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.welmerio.mvpframework.view.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    private List<AbstractFragment> mFragments = new ArrayList<>();

    public MainTabAdapter(List<AbstractFragment> titles, FragmentManager fm) {
        super(fm);
        // The caller's list is kept itself, not copied.
        if (titles != null) {
            mFragments = titles;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the base class result unchanged and only logs it.
        int arg0=super.getItemPosition(object);
        Log.e("TAG","getItemPosition: "+arg0);
        return arg0;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


}
