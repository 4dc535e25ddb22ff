/*
 * Lets the user rename the device passed in the launching intent under the key device, then
 * returns the new name to the caller. initUI fills the text field from that device, and a commit
 * click validates the trimmed text and hands a request map to the presenter. The presenter reports
 * back through loading, updateSuccess or updateFailed. On return code 1 the activity sets
 * RESULT_OK with a deviceName extra and finishes. Dismissing the loading popup and destroying the
 * activity both interrupt the presenter's request.
 */
package com.welravia.global.video.video2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.mvp.presenter.UpdateDeviceInfoPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.UpdateDeviceInfoViewVtwo;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(UpdateDeviceInfoPresenterVtwo.class)
public class ChangeDeviceNameActivityVtwo extends AbstractMvpAppCompatActivity<UpdateDeviceInfoViewVtwo, UpdateDeviceInfoPresenterVtwo> implements UpdateDeviceInfoViewVtwo {
    /**
     * These three view fields are assigned by the generated view binding during ButterKnife.bind
     * in onCreate.
     */
    TitleBar titleBar;
    EditText etName;
    Button btCommit;
    private DistrictTreeBean.ResultBean.DeviceListBean device;//要修改名称的设备
    /**
     * Kept so that submitting an unchanged name can be rejected.
     */
    private String mOldDeviceName;
    private String mNewDeviceName;
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);
        ButterKnife.bind(this);
        initUI();
    }



    private void initUI() {


        titleBar.setCenterText("修改设备名称").setOnLeftClickListener(() -> finish());

        device = getIntent().getParcelableExtra("device");
        // Without a device the field stays empty, and onClick later stops before building a
        // request.
        if (device == null) {
            return;
        }
        mOldDeviceName = device.getDeviceName();
        etName.setText(mOldDeviceName);
    }

    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.bt_commit) {
            mNewDeviceName = etName.getText().toString().trim();
            if (TextUtils.isEmpty(mNewDeviceName)) {
                ToastManager.show("设备名称不能为空");
                return;
            }
            if (TextUtils.equals(mOldDeviceName, mNewDeviceName)) {
                ToastManager.show("设备名称未改变 无需提交");
                return;
            }
            // Length is counted in chars after trimming: "ab" is rejected, a 20-char name passes,
            // and 21 chars do not. Whitespace-only input never reaches this check because the
            // empty check above catches it first.
            if (mNewDeviceName.length() < 3 || mNewDeviceName.length() > 20) {
                ToastManager.show("设备名称长度范围应在3~20之间");
                return;
            }
            if (device == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("v", "2.1");
            map.put("deviceNum", device.getDeviceNum());
            map.put("deviceName", mNewDeviceName);
            // The device's current password is sent as originalPassword alongside the new name,
            // under API version 2.1.
            map.put("originalPassword", device.getDevicePassword());
            // 类型 118 的设备不走此接口
            if (device.getDeviceType() != 118) {
                // For device type 118 no request is sent and no message is shown.
                getMvpPresenter().updateDeviceInfoRequest(Utils.getHeaderMap(), map);
            }
        }
    }

    @Override
    public void loading() {
        // A new popup is built on each call, and the field keeps only the latest one, which both
        // result callbacks dismiss.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal, including the one updateSuccess and
                        // updateFailed trigger after a response, not only when the user closes the
                        // popup.
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        // Returning false does not intercept back presses, so the popup's own back
                        // handling applies.
                        return false;
                    }
                })
                .asLoading("提交中...")
                .show();
    }

    @Override
    public void updateSuccess(BaseVtwoBean bean) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (bean == null) {
            return;
        }
        String returnCode = bean.getReturnCode();
        String msg = bean.getMsg();

        // Only the string code "1" counts as success. Any other code shows the server's message,
        // or a fallback text when that message is empty.
        if (TextUtils.equals("1", returnCode)) {
            ToastManager.show("更新成功");
            // Reuses the launching intent, so the caller gets back its original extras plus
            // deviceName.
            Intent intent = getIntent();
            intent.putExtra("deviceName", mNewDeviceName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.show(msg);
            } else {
                ToastManager.show("服务器无响应");
            }
        }
    }

    @Override
    public void updateFailed(String message) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any pending request when the screen is destroyed.
        getMvpPresenter().interruptHttp();
    }
}
