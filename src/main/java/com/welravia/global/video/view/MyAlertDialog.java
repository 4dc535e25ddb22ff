package com.welravia.global.video.view;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welravia.global.video.utils.Density2;

/**
 * AlertDialog that resets the app density before it closes.
 */
public class MyAlertDialog extends AlertDialog {

    protected MyAlertDialog(Context context) {
        super(context);
    }

    protected MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MyAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Density is set back to a 360 design width on every dismiss; the Application is taken
        // from the dialog's context.
        Density2.setDensity((Application) getContext().getApplicationContext(), 360);
        super.dismiss();
    }
}
