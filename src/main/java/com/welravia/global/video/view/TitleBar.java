/*
 * Lays out its three parts in code in the constructor with RelativeLayout rules. Clicks on the
 * left arrow and on the whole right group are forwarded to whichever listener is set when the
 * click happens, so listeners can be set or replaced after construction. The chainable setters
 * only change the text, images and visibility of the views built there.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.global.video.R;

/**
 * 标题栏: back arrow on the left, title in the centre, and an optional right action made of an
 * image and/or a text. The right action is hidden until setRightVisible(true). The setters return
 * the bar so calls can be chained.
 */
public class TitleBar extends RelativeLayout {

    public interface OnLeftClickListener {
        void onClickLeft();
    }

    public interface OnRightClickListener {
        void onClickRight();
    }

    private ImageView ivLeft;
    private TextView tvCenter;
    private LinearLayout llRight;
    private ImageView ivRight;
    private TextView tvRight;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 48 dp minimum keeps the bar at least as tall as the 48 dp back button and right group.
        setMinimumHeight(dp(48));

        ivLeft = new ImageView(context);
        ivLeft.setImageResource(R.drawable.icon_back_nv);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivLeft.setPadding(dp(12), dp(12), dp(12), dp(12));
        LayoutParams leftLp = new LayoutParams(dp(48), dp(48));
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(ivLeft, leftLp);
        // Reads the field on each click, so a listener set later still takes effect, and with none
        // set the tap does nothing.
        ivLeft.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClickLeft();
            }
        });

        tvCenter = new TextView(context);
        tvCenter.setTextColor(Color.parseColor("#333333"));
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvCenter.setSingleLine(true);
        tvCenter.setGravity(Gravity.CENTER);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLp.addRule(CENTER_IN_PARENT);
        // 56 dp side margins keep a centred title clear of the 48 dp back button; single-line mode
        // stops it from wrapping.
        centerLp.leftMargin = dp(56);
        centerLp.rightMargin = dp(56);
        addView(tvCenter, centerLp);

        llRight = new LinearLayout(context);
        llRight.setOrientation(LinearLayout.HORIZONTAL);
        llRight.setGravity(Gravity.CENTER_VERTICAL);
        llRight.setPadding(dp(12), 0, dp(12), 0);
        ivRight = new ImageView(context);
        // Image and text are hidden apart from their container, so setRightImage and setRightText
        // each show only the part that was given.
        ivRight.setVisibility(GONE);
        llRight.addView(ivRight, new LinearLayout.LayoutParams(dp(24), dp(24)));
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setPadding(dp(4), 0, 0, 0);
        tvRight.setVisibility(GONE);
        llRight.addView(tvRight);
        // The group stays gone, and so cannot be clicked, until setRightVisible(true), even after
        // an image or text is set.
        llRight.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(llRight, rightLp);
        // The listener sits on the group, so the image, the text and the padding around them all
        // act as the right action.
        llRight.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClickRight();
            }
        });
    }

    /**
     * Converts dp to whole pixels by truncation, e.g. 48 dp at density 2.75 is 132 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setCenterText(String text) {
        tvCenter.setText(text);
        return this;
    }

    /**
     * Sets a background colour, e.g. Color.parseColor("#ffffff").
     */
    public TitleBar setBackground(int color) {
        // An int argument picks this overload, not View.setBackground(Drawable), so the value is
        // used as a colour, not a resource id.
        setBackgroundColor(color);
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        llRight.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setRightImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    public TitleBar setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }
}
