/*
 * Binds one captured media entry into a grid cell. The cell has a check mark whose visibility
 * follows an adapter-wide selection mode and whose icon follows the entry's own check flag.
 * Entries judged to be videos also get a play icon and a time label, and every cell gets a Glide
 * thumbnail. setCheck only stores the mode, so rows show the new mode only when they are bound
 * again.
 */
package com.welravia.global.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.db.CaptureEntity;
import com.welravia.global.video.utils.DateUtils;

import java.util.List;

public class CaptureListChildAdapter extends BaseQuickAdapter<CaptureEntity, BaseViewHolder>{
    /**
     * Selection mode is off by default. While it is off, every check mark is hidden, whatever each
     * entry's own flag says.
     */
    private  boolean isCheck = false;

    private  ImageView imCheck;

    public CaptureListChildAdapter( int layoutResId,List<CaptureEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaptureEntity item) {
        ImageView imageView = helper.getView(R.id.image_capture);
        ImageView imCheck = helper.getView(R.id.im_check);
        ImageView imPlay = helper.getView(R.id.im_play);
        TextView tvTime = helper.getView(R.id.tv_am_time);
        if(isCheck){
            imCheck.setVisibility(View.VISIBLE);
        }else {
            imCheck.setVisibility(View.GONE);
        }
        // The icon is set even while the mark is hidden, so it is already correct when selection
        // mode turns on.
        if(item.getIsCheck()){
            Glide.with(mContext).load(R.drawable.icon_device_blue_selected).into(imCheck);
        }else {
            Glide.with(mContext).load(R.drawable.icon_device_transparent_selected).into(imCheck);
        }
        // Names are matched on "mp4" or "avi" anywhere, without the dot, so a name like
        // "avionics.jpg" also gets the play icon and time label.
        if(TextUtils.equals(item.getMimeType(), "video/mp4")
                || item.getName().contains("mp4")
                || item.getName().contains("avi")){
            imPlay.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // The label shows the entry's modification timestamp, formatted through
            // DateUtils.getFormatHMS.
            tvTime.setText(DateUtils.getFormatHMS(item.getModifyTimestamp()));
        }else{
            imPlay.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
        // AVI entries get a plain black image instead of anything read from the file. MP4 and all
        // other entries load their file path into the thumbnail.
        if(item.getName().contains(".avi")){
            Glide.with(mContext).load(R.drawable.black).apply(new RequestOptions().placeholder(R.drawable.black).override(Target.SIZE_ORIGINAL)).into(imageView);
        }else if(item.getName().contains(".mp4")){
            Glide.with(mContext).load(item.getFilePath()).apply(new RequestOptions().placeholder(R.drawable.image_loading).override(Target.SIZE_ORIGINAL)).into(imageView);

        }else{
            Glide.with(mContext).load(item.getFilePath()).apply(new RequestOptions().placeholder(R.drawable.image_loading).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

    }

    public void setCheck(boolean check){
        this.isCheck = check;
    }

    public boolean getCheck(){
        return this.isCheck;
    }
}
