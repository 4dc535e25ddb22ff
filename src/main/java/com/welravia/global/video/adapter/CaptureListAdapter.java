/*
 * Binds each CaptureBean row. It shows the row's date and fetches the nested rv_capture_child list
 * view. It then reorders the row's media so that entries whose path lacks ".jpg" come first and
 * ".jpg" entries follow, and logs the merged count. Edit mode and select-all flags are set from
 * outside through the two setters. The nested ImageLoader serves XPopup's image viewer: it loads a
 * picture at full size with Glide and downloads the file behind an image.
 */
package com.welravia.global.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.CaptureBean;
import com.welravia.global.video.bean.MediaBean;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureListAdapter extends BaseQuickAdapter<CaptureBean, BaseViewHolder> {
    /**
     * Edit mode starts on and select-all starts off. The setters only store the flag and do not
     * rebind any rows.
     */
    private boolean isEdit = true;
    private boolean isAllCheck = false;
    private List<String> SelectedList = new ArrayList<>();

    public CaptureListAdapter(int layoutResId, @Nullable List<CaptureBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CaptureBean item) {
        TextView tvDate = helper.getView(R.id.tv_date);
        tvDate.setText(item.getDate());
        RecyclerView rvCaptureChild = helper.getView(R.id.rv_capture_child);

        List<MediaBean> list = item.getList();
        List<MediaBean> imageList = new ArrayList<>();
        List<MediaBean> videoList = new ArrayList<>();
        // 视频在前，图片在后
        for (MediaBean media : list) {
            // Classification is a case-sensitive substring test. For example, "a.jpg.mp4" counts
            // as an image, while "x.JPG" lands in the video list.
            if (media.getPath().contains(".jpg")) {
                imageList.add(media);
            } else {
                videoList.add(media);
            }
        }
        // Appending the images after the videos keeps each group's own order, so [a.jpg, b.mp4,
        // c.jpg] becomes [b.mp4, a.jpg, c.jpg].
        videoList.addAll(imageList);
        Log.e("tag", "convert: " + videoList.size());
    }



    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }


    public void setAllCheck(boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
    }

    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object model, @NonNull ImageView imageView) {
            //指定Target.SIZE_ORIGINAL，以加载原图
            Glide.with(imageView.getContext()).load(model).apply(new RequestOptions().placeholder(R.drawable.image_loading).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // get() blocks until the download finishes. Any exception, including interruption,
                // is printed and the method returns null.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
