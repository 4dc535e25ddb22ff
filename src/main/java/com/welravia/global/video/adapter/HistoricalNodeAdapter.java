/*
 * Shows history entries: each row's title is the device name parsed from the entry's stored device
 * JSON, and its picture is the entry's background image loaded by Glide with rounded corners. The
 * app version string is read from preferences once, when the adapter is built, and is compared
 * with a fixed version on every bind.
 */
package com.welravia.global.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.widget.RoundRadiusTransform;

import java.util.List;

public class HistoricalNodeAdapter extends BaseQuickAdapter<HistoricalEntity, BaseViewHolder> {

    private int allNum = 0;
    private int online = 0;
    private int checkPos = -1;
    /**
     * Read at construction, so a version saved later is not seen by this adapter instance.
     */
    String version = SPUtils.getInstance().getString("version");

    public HistoricalNodeAdapter(int layoutResId, List<HistoricalEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoricalEntity item) {
        ImageView imageHome = helper.getView(R.id.image_historical);
        TextView tvNodeName = helper.getView(R.id.tv_node_name);
        if (Utils.versionCompare(version,"3.0.14")==1){
            // The device JSON is parsed again on every bind just to get the name.
            tvNodeName.setText(GsonUtil.getBean(item.getMDevice(),GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class).getDeviceName());
        }else {
            tvNodeName.setText(GsonUtil.getBean(item.getMDevice(),GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class).getDeviceName());
        }
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(30));
        ImageView mImageView = imageHome;
        // Loads as a bitmap at original size, with a placeholder shown until it arrives; the
        // options of the three apply calls are merged in order, the last adding RoundedCorners
        // with a 30 pixel radius.
        Glide.with(mImageView.getContext())
                .asBitmap()
                .load(item.getImgBackground())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .override(Target.SIZE_ORIGINAL)
                        .transform(new RoundRadiusTransform(mImageView.getContext())))
                .apply(RequestOptions.bitmapTransform(new RoundRadiusTransform(mContext)))
                .apply(requestOptions)
                .into(mImageView);
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }


    /**
     * Builds a center-cropped, rounded request for a drawable resource but sets no target, so a
     * caller still has to call into().
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int drawableRes){
        return Glide.with(context)
                .load(drawableRes)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new RoundRadiusTransform(context)));
    }
}
