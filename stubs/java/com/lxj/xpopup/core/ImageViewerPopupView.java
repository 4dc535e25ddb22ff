/*
 * Stand-in for XPopup (com.lxj.xpopup) ImageViewerPopupView: a full-window black pager over the image list, each page
 * loaded through the app's XPopupImageLoader (the source view's picture stands in until the start page loads), with an
 * "n/total" indicator; a tap on a picture closes it. Moving to another page asks OnSrcViewUpdateListener for the new
 * source view. There is no save button (the app always turns it off).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * isShowSaveButton ignores its argument in this stub, so no save button ever appears, unlike
 * XPopup, which shows one that stores the image. Pages are plain ImageViews, without XPopup's
 * zoom. The indicator appears only when it is enabled and the list holds more than one URL, and
 * isShowIndicator has effect only before the first show(). For example, with three URLs and a
 * start position of 1, the indicator reads "2/3".
 */
public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private ImageView srcView;
    private int position;
    private boolean showIndicator = true;
    private TextView indicator;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        setBackgroundColor(Color.BLACK);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        showIndicator = isShow;
        return this;
    }

    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected void layoutContent(LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View createContentView() {
        FrameLayout box = new FrameLayout(getContext());
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                ImageView image = new ImageView(container.getContext());
                if (page == position && srcView != null) {
                    image.setImageDrawable(srcView.getDrawable());
                }
                imageLoader.loadImage(page, urls.get(page), image);
                image.setOnClickListener(v -> dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                indicator.setText((page + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, page);
                }
            }
        });
        box.addView(pager);
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setText((position + 1) + "/" + urls.size());
        indicator.setVisibility(showIndicator && urls.size() > 1 ? VISIBLE : GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(30);
        box.addView(indicator, lp);
        return box;
    }
}
