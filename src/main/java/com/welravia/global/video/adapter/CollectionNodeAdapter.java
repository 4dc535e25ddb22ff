/*
 * Renders one saved device per grid cell. Each cell shows the stored background image as a bitmap
 * rounded by RoundRadiusTransform, plus the device name decoded from the entity's JSON.
 * setCheckPos stores a position and rebinds every cell. loadTransform builds a center-cropped,
 * rounded Glide request for a drawable resource.
 */
package com.welravia.global.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.view.widget.RoundRadiusTransform;

import java.util.List;

public class CollectionNodeAdapter extends BaseQuickAdapter<GroupingEntity, BaseViewHolder> {
    private int allNum = 0;
    private int online = 0;
    /**
     * -1 means no cell is chosen.
     */
    private int checkPos = -1;

    public CollectionNodeAdapter(int layoutResId, @Nullable List<GroupingEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupingEntity item) {
        ImageView imHistorical = helper.getView(R.id.image_historical);
        TextView tvHistorical = helper.getView(R.id.tv_node_name);
        // The device JSON is parsed again each time a cell is bound.
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = GsonUtil.getBean(item.getMDevice(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
        // SIZE_ORIGINAL keeps the source resolution for the rounding transform, and image_loading
        // shows until the bitmap arrives.
        Glide.with(imHistorical.getContext())
                .asBitmap()
                .load(item.getImgBackground())
                .apply(new RequestOptions().placeholder(R.drawable.image_loading).override(Target.SIZE_ORIGINAL).transform(new RoundRadiusTransform(imHistorical.getContext())))
                .into(imHistorical);
        tvHistorical.setText(ipcNodesBean.getDeviceName());
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    /**
     * Only the request builder is returned. Nothing loads until the caller calls into() on it.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resId) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().centerCrop().transform(new RoundRadiusTransform(context)));
    }

}
