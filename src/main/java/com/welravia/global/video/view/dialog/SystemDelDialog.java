/*
 * Inflates layout_del_dialog in onCreate, fills the title and a delete prompt built from the
 * bean's net name, and routes both buttons through onClick by view id to the cancel or confirm
 * listener. Setting title or bean after the first show() leaves the shown text unchanged, while
 * the confirm listener still gets the bean held at click time. Neither button closes the dialog by
 * itself.
 */
package com.welravia.global.video.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welravia.global.video.R;
import com.welravia.global.video.bean.PrivateBean;

/**
 * Bottom-anchored confirmation before a private network is deleted. Title and bean must be set
 * before show(), since onCreate reads them once; confirm hands the bean back to the caller.
 */
public class SystemDelDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private Button bt_canle;
    private Button bt_ok;
    private String title;
    private PrivateBean bean = null;

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence); it only
     * stores the text for onCreate and does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setBean(PrivateBean bean) {
        this.bean = bean;
    }

    public interface IOnCancelListener {
        void onCancel(SystemDelDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(SystemDelDialog dialog, PrivateBean bean);
    }

    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public SystemDelDialog(Context context) {
        super(context);
    }

    public void setCancel(IOnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirm(IOnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same bottom-sheet window setup as the collection dialog, applied before super.onCreate
        // and setContentView so the title feature request is still allowed.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_del_dialog);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        bt_canle = findViewById(R.id.btn_canle);
        bt_ok = findViewById(R.id.btn_ok);
        // A null or empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Without a bean, the layout's default content text stays.
        if (bean != null) {
            tv_content.setText("确定删除专网“" + bean.getNetName() + "”吗？");
        }
        bt_canle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids from layout_del_dialog; only the two buttons are given this
        // listener.
        switch (v.getId()) {
            case R.id.btn_canle:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.btn_ok:
                if (confirmListener != null) {
                    // bean is null here if setBean was never called.
                    confirmListener.onConfirm(this, bean);
                }
                break;
        }
    }
}
