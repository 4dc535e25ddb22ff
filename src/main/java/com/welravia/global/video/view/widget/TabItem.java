/*
 * A tab view that inflates its own layout holding an icon and a label, with setters that change
 * each of them.
 */
package com.welravia.global.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.global.video.R;

/**
 * 切换标签
 *
 */
public class TabItem extends RelativeLayout {

    private ImageView iv_tab_img;
    private TextView tv_tab_name;

    public TabItem(Context context) {
        this(context,null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view attaches the layout as its children, so the two views can only
        // be looked up afterwards; the setters rely on both ids existing in that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_tabitem, this);
        iv_tab_img = (ImageView) findViewById(R.id.iv_tab_img);
        tv_tab_name = (TextView)findViewById(R.id.tv_tab_name);
    }


    /**
     * 设置图标
     */
    public void setIv_tab_img(int res){
        iv_tab_img.setImageResource(res);

    }

    /**
     * 设置文字
     */
    public void setTv_tab_name(String text){
        tv_tab_name.setText(text);
    }


}
