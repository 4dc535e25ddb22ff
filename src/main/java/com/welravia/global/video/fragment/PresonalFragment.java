/*
 * Shows the personal-center screen. Once the views are bound it asks the presenter for user info,
 * shows a masked greeting and a fixed version string on code 0, and otherwise toasts an error. The
 * stored UserInfoBean gates the change-password and account-info entries; the other taps open
 * settings, capture, agreement pages, a version check or a logout confirm. The back key finishes
 * the host activity only on a second press within two seconds.
 */
package com.welravia.global.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.BrowserNormalActivity;
import com.welravia.global.video.activity.CapturePicsActivity;
import com.welravia.global.video.activity.ChangePasswordActivity;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.video2.activity.PersonalCenterActivityVtwo;
import com.welravia.global.video.activity.VideoPlayerSetActivity;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.presenter.PresonalFragmentPresenter;
import com.welravia.global.video.mvp.resultView.PresonalFragmentView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.SetFieldDesensitization;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.XUpdate.CustomUpdateParser;
import com.welravia.global.video.view.XUpdate.MyUpdatePrompter;
import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.xuexiang.xupdate.XUpdate;

@CreatePresenter(PresonalFragmentPresenter.class)
public class PresonalFragment extends AbstractFragment<PresonalFragmentView, PresonalFragmentPresenter> implements PresonalFragmentView {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbind may run only
     * once per bind.
     */
    Unbinder unbinder;
    // Views are bound by PresonalFragment_ViewBinding
    ImageView imageHead;
    TextView tvName;
    LinearLayout llChangePassWord;
    LinearLayout llYsxy;
    LinearLayout llYhxy;
    LinearLayout llCheckVersion;
    Button btQuite;
    LinearLayout llAccountInfo;
    LinearLayout llCapturePics;
    TextView tvVersion;
    TextView tvMark;
    LinearLayout llPlayerSet;

    /**
     * Null until a response with code 0 arrives, and it keeps the last good value if later
     * requests fail.
     */
    private UserInfoBean userInfoBean;

    private long firstTime = 0;
    private boolean isCheckNew = false;

    @Override
    protected int getLayoutID() {
        return R.layout.fargment_personal_center;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void requestSuccess(UserInfoBean userInfoBean) {

        // A null response is ignored, so the screen and userInfoBean stay unchanged.
        if (userInfoBean == null) {
            return;
        }
        // Kept only when the code is success, so the change-password and account-info clicks pass
        // along valid data.
        int errCode = userInfoBean.getCode();

        // The int code is compared as text with "0", so only code 0 counts as success; for
        // example, code 1001 becomes "1001" and takes the error branch.
        if (TextUtils.equals("0", String.valueOf(errCode))) {
            this.userInfoBean = userInfoBean;
            UserInfoBean.DataBean dataBean = userInfoBean.getData();
            String name = dataBean.getUsername();
            dataBean.getEmail();
            dataBean.getPhone();
            tvName.setText(SetFieldDesensitization.hideName(name) + "用户，你好");
            // This is string concatenation: the double 2.0 prints as "2.0", then "." and 1 are
            // appended to give "2.0.1", whatever the stored "version" preference holds.
            tvVersion.setText(2.0 + "." + 1);
        } else {
            // The value under the "version" key goes with the code and the server message into
            // ErrorCodeUtil to build the toast text.
            String version = SPUtils.getInstance().getString("version");
            ToastManager.show(ErrorCodeUtil.ErrorCode(errCode, userInfoBean.getMsg(),version));
        }
    }

    @Override
    public void requestFailed(String errString) {

        // Only logs and toasts, so userInfoBean keeps any earlier value and the two gated entries
        // still work after a previous success.
        Log.e(TAG, "requestFailed: " + errString);
        ToastManager.show("个人信息获取失败:" + errString);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This must come before tvMark is used below, because the view fields stay null until
        // PresonalFragment_ViewBinding fills them.
        unbinder = ButterKnife.bind(this, view);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so a press is counted once. A press at 10000 ms
                // stores firstTime and shows the toast. A second press at 11500 ms gives 1500 <
                // 2000 and finishes the activity, while one at 12500 ms only resets firstTime.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - firstTime) < 2000) {
                        getActivity().finish();
                    } else {
                        ToastManager.show("再按一次退出程序");
                        firstTime = System.currentTimeMillis();
                    }
                    return true;
                }
                return false;
            }
        });
        // The greeting and userInfoBean are filled in only when requestSuccess is later called
        // with code 0.
        getMvpPresenter().getUserInfo(Utils.getHeaderMap(), Utils.getUserName());

        isCheckNew = SPUtils.getInstance().getBoolean("versionNew", false);
        if (isCheckNew) {
            tvMark.setVisibility(View.VISIBLE);
        } else {
            tvMark.setVisibility(View.GONE);
        }
        return view;
    }

    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_changePassWord:
                // Until a successful user-info response there is no data to pass, so the tap does
                // nothing; account info below follows the same rule.
                if (userInfoBean == null) {
                    return;
                }
                Utils.gotoActivity(getActivity(), ChangePasswordActivity.class, false, "userInfo", userInfoBean.getData());
                break;
            case R.id.ll_check_version:
                checkUpdate();
                break;
            case R.id.ll_playerSet:
                Utils.gotoActivity(getActivity(), VideoPlayerSetActivity.class, false);
                break;
            case R.id.ll_yhxy:
                Bundle bundleA = new Bundle();
                // Both agreement pages are bundled HTML assets, opened in BrowserNormalActivity
                // with the "url" and "name" extras.
                bundleA.putString("url", "file:///android_asset/web/ffcsvideoUser.html");
                bundleA.putString("name", "用户协议");
                Utils.gotoActivity(getActivity(), BrowserNormalActivity.class, false, bundleA);
                break;
            case R.id.ll_ysxy:

                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/ffcsvideox.html");
                bundle.putString("name", "隐私政策");
                Utils.gotoActivity(getActivity(), BrowserNormalActivity.class, false, bundle);
                break;

            case R.id.ll_capturePics:

                Utils.gotoActivity(getActivity(), CapturePicsActivity.class, false);
                break;

            case R.id.ll_accountInfo:
                if (userInfoBean == null) {
                    return;
                }
                Utils.gotoActivity(getActivity(), PersonalCenterActivityVtwo.class, false, "userInfo", userInfoBean.getData());
                break;
            case R.id.bt_quite:
                showLogoutDialog();

                break;

        }
    }


    private void checkUpdate() {
        XUpdate.newBuild(getContext())
                .updateUrl(Constants.getUpdateVersionUrl())
                .updateParser(new CustomUpdateParser(true, tvMark))
                .updatePrompter(new MyUpdatePrompter())
                .update();

    }


    protected void showLogoutDialog() {


        // Only the confirm callback leads to loginOut, so dismissing the popup leaves the session
        // as it is.
        new XPopup.Builder(getContext())
                .asConfirm("正在退出登录", "是否立即退出登录？"
                        , () -> {

                            loginOut();

                        }).show();


    }

    private void loginOut() {
        getMvpPresenter().logoutRequest();

        // The logout request has already been sent. Finishing is wrapped so that an exception,
        // such as a null activity after detachment, does not stop the login screen below from
        // being started.
        try {

            getActivity().finish();
            ActivityCollector.finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing may touch tvName, tvVersion or
        // tvMark from here on.
        unbinder.unbind();
        getMvpPresenter().interruptHttp();
    }
}
