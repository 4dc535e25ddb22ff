/*
 * Builds its views in code in onCreate and wires both buttons to its own onClick, which tells them
 * apart by identity and forwards to the cancel or confirm listener. Neither button dismisses the
 * dialog by itself, so with no listener set the taps do nothing. Listeners can be set before or
 * after show(), as they are read only at click time.
 */
package com.welravia.global.video.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.global.video.R;

/**
 * Bottom-anchored form for the name of a new collection group. Confirm hands the entered text,
 * untrimmed, to the caller, which checks it and dismisses the dialog.
 */
public class SystemCollectionDialog extends Dialog implements View.OnClickListener {
    /**
     * Created in onCreate, so null until the dialog is first shown; onClick can only run after
     * that.
     */
    private EditText ed_name;
    private Button bt_canle;
    private Button bt_ok;

    public interface IOnCancelListener {
        void onCancel(SystemCollectionDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(SystemCollectionDialog dialog, String name);
    }

    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public SystemCollectionDialog(Context context) {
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
        Window window = getWindow();
        // requestFeature has to come before setContentView, and the window attributes are applied
        // before super.onCreate, so the first layout already has full width and bottom gravity.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Removes the decor padding so MATCH_PARENT reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A transparent window background leaves only the white root visible, without the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView tv_title = new TextView(context);
        tv_title.setText("新建分组");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setGravity(Gravity.CENTER);
        root.addView(tv_title);

        ed_name = new EditText(context);
        ed_name.setHint("请输入分组名称");
        // Single-line mode keeps Enter from adding a line break to the name.
        ed_name.setSingleLine(true);
        root.addView(ed_name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        bt_canle = new Button(context);
        bt_canle.setText("取消");
        bt_ok = new Button(context);
        bt_ok.setText("确定");
        // Zero width with weight 1 on each button splits the row evenly between them.
        buttons.addView(bt_canle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(bt_ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        bt_canle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared by reference, since they have no ids.
        if (v == bt_canle) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        } else if (v == bt_ok) {
            if (confirmListener != null) {
                // Passes the raw text, which may be empty or only spaces; the dialog stays open
                // until the listener closes it.
                confirmListener.onConfirm(this, ed_name.getText().toString());
            }
        }
    }
}
