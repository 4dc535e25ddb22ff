/*
 * Shows a full-screen overlay with a close button and an underlined "view now" link. The overlay
 * closes itself five seconds after creation. The link opens the image at the stored path in
 * XPopup's image viewer, with iv_show as the view the viewer opens from. Images are loaded through
 * the inner ImageLoader with Glide.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welravia.global.video.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class TopPopup extends FullScreenPopupView {
    private String path;

    public TopPopup(Context context,String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_top;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        // The viewer uses this view as its source view, so it must exist in popup_top.
        ImageView iv_show = findViewById(R.id.iv_top_show);
        ImageView closeView = findViewById(R.id.iv_top_close);
        TextView nowShowView = findViewById(R.id.tv_now_show);
        //下划线
        nowShowView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        nowShowView.getPaint().setAntiAlias(true);
        nowShowView.setText("立即查看");
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nowShowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看新图片
                new XPopup.Builder(getContext()).asImageViewer(iv_show, path,
                        false, -1, -1, -1, false, new ImageLoader()).show();
            }
        });

        // The auto-close is scheduled once in onCreate and fires even if the close button or the
        // viewer has been used in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },5000);
    }
    /**
     * Glide loads the uri at its original size with no downscaling; getImageFile supplies no file,
     * so the viewer gets no file from this loader.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            Glide.with(imageView).load(uri)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            return null;
        }
    }

}
