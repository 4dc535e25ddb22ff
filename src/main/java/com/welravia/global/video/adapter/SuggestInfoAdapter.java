/*
 * Shows picked media items as image thumbnails by loading each item's path with Glide. It also
 * registers each row's clear icon so that a child click listener set on the adapter receives taps
 * on it.
 */
package com.welravia.global.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SuggestInfoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private boolean isEdit = true;
    private boolean isAllCheck = false;
    private List<String> SelectedList;

    public SuggestInfoAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
        this.SelectedList = new ArrayList<>();
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView mIv = helper.getView(R.id.iv_pictures);
        // Taps on this id reach the adapter's item child click listener along with the row
        // position.
        helper.addOnClickListener(R.id.iv_clear);
        // The camera icon shows while loading and on failure. Disk caching is off, so each bind
        // reads the file again instead of using a cached copy.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_camera).error(R.mipmap.icon_camera).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getPath()).apply(options).into(mIv);
    }

}
