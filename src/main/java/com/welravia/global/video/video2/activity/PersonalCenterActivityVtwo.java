/*
 * Shows the signed-in user's name and email and the app version, and offers password change, an
 * update check and logout. onCreate fills the fields from intent extras. Clicks on the bound views
 * arrive in onClick, and the logout button leads through a confirm dialog to loginOut.
 */
package com.welravia.global.video.video2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.bean.UserInfoVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.UserInfoPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.UserInfoViewVtwo;
import com.welravia.global.video.view.TitleBar;
import com.welravia.global.video.view.XUpdate.CustomUpdateParser;
import com.welravia.global.video.view.XUpdate.MyUpdatePrompter;
import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.xuexiang.xupdate.XUpdate;

@CreatePresenter(UserInfoPresenterVtwo.class)
public class PersonalCenterActivityVtwo extends AbstractMvpAppCompatActivity<UserInfoViewVtwo, UserInfoPresenterVtwo> implements UserInfoViewVtwo {

    /**
     * These fields are set by ButterKnife.bind, which must run before onCreate uses them.
     */
    TitleBar titleBar;
    TextView tvName;
    TextView tvEmail;
    TextView tvUserPhone;
    LinearLayout llChangePassWord;
    LinearLayout llCheckVersion;
    TextView tvCurrentVersion;
    Button btQuite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The user comes as "yonghmsg" (UserInfoVtwoBean.AccountBean) or, from the "me" page, as
        // "userInfo" (UserInfoBean.DataBean). If both are missing, the screen stays unfilled and the
        // title bar has no back handler.
        UserInfoVtwoBean.AccountBean data = (UserInfoVtwoBean.AccountBean) intent.getSerializableExtra("yonghmsg");
        UserInfoBean.DataBean userInfo = intent.getParcelableExtra("userInfo");
        if (data == null && userInfo == null) {
            ToastManager.show("个人信息获取失败");
            return;
        }
        // When both extras are present, the AccountBean from "yonghmsg" is used, and both name and
        // email come from that one source.
        String userName = data != null ? data.getAccountName() : userInfo.getUsername();
        String email = data != null ? data.getEmail() : userInfo.getEmail();

        tvName.setText(userName);
        tvEmail.setText(email);

        // The phone field is always shown empty.
        tvUserPhone.setText("");
        titleBar.setCenterText("个人中心").setOnLeftClickListener(this::finish);

        // Builds the fixed text "v1.1.4"; the version shown is not read from the app's package.
        StringBuffer sb = new StringBuffer()
                .append("v")
                .append("1.1.4");
        tvCurrentVersion.setText(sb.toString());
    }

    @SingleClick
    public void onClick(View view) {
        // The password row only shows a toast and sends no request.
        if (view.getId() == R.id.ll_changePassWord) {
            ToastUtils.showShort("目前暂无法修改密码");
        } else if (view.getId() == R.id.bt_quite) {
            showLogoutDialog();
        } else if (view.getId() == R.id.ll_check_version) {
            checkUpdate();
        }
    }

    /**
     * Runs an XUpdate check against Constants.getUpdateVersionUrl(). The response is read by
     * CustomUpdateParser(true), and the user is prompted through MyUpdatePrompter.
     */
    private void checkUpdate() {
        XUpdate.newBuild(this)
                .updateUrl(Constants.getUpdateVersionUrl())
                .updateParser(new CustomUpdateParser(true))
                .updatePrompter(new MyUpdatePrompter())
                .update();
    }

    /**
     * 退出登录
     */
    protected void showLogoutDialog() {
        new XPopup.Builder(this)
                .asConfirm("正在退出登录", "是否立即退出登录？", () -> {
                    loginOut();
                }).show();
    }

    /**
     * Sends the logout request first, then asks ActivityCollector to finish all its activities and
     * opens LoginActivity.
     */
    private void loginOut() {
        getMvpPresenter().logoutRequest();

        ActivityCollector.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void loading() {

    }

    @Override
    public void requestSuccess(UserInfoBean data) {

    }

    @Override
    public void requestFailed(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's HTTP work as the screen is destroyed.
        getMvpPresenter().interruptHttp();
    }


}
