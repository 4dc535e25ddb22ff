/*
 * Renames a device. Opened with startActivityForResult from the long-press menu of the tree screens (HomeFragment, DeviceListFragment, CloudVideoListActivity)
 * and from VideoPlayActivity, with the extras "deviceName", "deviceId" (int) and "deviceNum". The new
 * name goes through UpdateDeviceInfoPresenter.updateDeviceNameRequest; on success it is handed back
 * as "deviceName" in the launching Intent with RESULT_OK.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.UpdateDevNameBean;
import com.welravia.global.video.mvp.presenter.UpdateDeviceInfoPresenter;
import com.welravia.global.video.mvp.resultView.UpdateDeviceInfoView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改设备名称
 */
@CreatePresenter(UpdateDeviceInfoPresenter.class)
public class ChangeDeviceNameActivity extends AbstractMvpAppCompatActivity<UpdateDeviceInfoView, UpdateDeviceInfoPresenter> implements UpdateDeviceInfoView {
    /**
     * These views are looked up by id in onCreate, so they are set only after setContentView has
     * run there.
     */
    TitleBar titleBar;
    EditText etName;
    Button btCommit;
    /**
     * This comes from the launching Intent and is 0 when the "deviceId" extra is absent; it goes
     * into the request body unchanged.
     */
    private int mDeviceId;
    private String mDeviceNum;
    private String mOldDeviceName;
    /**
     * commit sets this before sending the request and updateSuccess reads it, so the name handed
     * back is the one submitted, even if the text field is edited while the request runs.
     */
    private String mNewDeviceName;
    /**
     * Each loading call creates and stores a new popup; it is null until the first call, which is
     * why both result callbacks check it before dismissing.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);
        titleBar = findViewById(R.id.title_bar);
        etName = findViewById(R.id.et_name);
        btCommit = findViewById(R.id.bt_commit);
        titleBar.setCenterText("修改设备名称").setOnLeftClickListener(this::finish);

        Intent intent = getIntent();
        mOldDeviceName = intent.getStringExtra("deviceName");
        mDeviceId = intent.getIntExtra("deviceId", 0);
        mDeviceNum = intent.getStringExtra("deviceNum");
        etName.setText(mOldDeviceName);
        btCommit.setOnClickListener(v -> commit());
    }

    /**
     * The checks run in order (empty, unchanged, length), and the first one that fails shows a
     * toast and returns without sending anything. The text is trimmed first, so "  ab  " becomes
     * "ab", passes the empty and unchanged checks, and then fails the length rule with 2
     * characters. The old name is compared as received, untrimmed.
     */
    private void commit() {
        mNewDeviceName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(mNewDeviceName)) {
            ToastManager.show("设备名称不能为空");
            return;
        }
        if (TextUtils.equals(mOldDeviceName, mNewDeviceName)) {
            ToastManager.show("设备名称未改变 无需提交");
            return;
        }
        // length() counts UTF-16 units and both bounds are inclusive: "cam" (3) passes, and a
        // 21-unit name is rejected.
        if (mNewDeviceName.length() < 3 || mNewDeviceName.length() > 20) {
            ToastManager.show("设备名称长度范围应在3~20之间");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", mDeviceId);
        map.put("deviceNum", mDeviceNum);
        map.put("deviceName", mNewDeviceName);
        // GsonUtil turns the map into a JSON string that becomes the body, sent with the header
        // map from Utils; the answer arrives in updateSuccess or updateFailed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.getString(map));
        getMvpPresenter().updateDeviceNameRequest(Utils.getHeaderMap(), body);
    }

    /**
     * Shows a "提交中..." loading popup. Dismissing it for any reason, including the dismiss calls in
     * updateSuccess and updateFailed, runs interruptHttp on the presenter through onDismiss.
     */
    @Override
    public void loading() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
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
                    public void onDismiss() {
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .asLoading("提交中...")
                .show();
    }

    /**
     * A null bean only closes the popup. Code "0" counts as success: the launching Intent itself
     * becomes the result, so it still carries deviceId and deviceNum, with "deviceName"
     * overwritten by the new name before RESULT_OK and finish.
     */
    @Override
    public void updateSuccess(UpdateDevNameBean bean) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (bean == null) {
            return;
        }
        if (TextUtils.equals("0", bean.getCode())) {
            ToastManager.show("更新成功");
            Intent intent = getIntent();
            intent.putExtra("deviceName", mNewDeviceName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Any other code is parsed with Integer.valueOf and passed, with the server message
            // and the "version" string stored in SPUtils, to ErrorCodeUtil, whose text is shown as
            // a toast.
            ToastManager.show(ErrorCodeUtil.ErrorCode(Integer.valueOf(bean.getCode()), bean.getMsg(),
                    SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateSuccess(BaseBean baseBean) {

    }

    /**
     * Closes the popup and shows the given text; the screen stays open, so the name can be edited
     * and submitted again.
     */
    @Override
    public void updateFailed(String string) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show(string);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to interrupt any request still running when the screen is destroyed.
        getMvpPresenter().interruptHttp();
    }
}
