/*
 * DataLayerTest runs presenters against the in-process platform server from PlatformTestCase and
 * records their view callbacks. It checks token issuance, the expired-token path back to login and
 * empty and filled device lists, and it runs greenDAO queries on saved logins directly.
 */
package com.welravia.global.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.activity.LoginActivity;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.db.UserPwdEntity;
import com.welravia.global.video.greendao.gen.UserPwdEntityDao;
import com.welravia.global.video.mvp.presenter.DistrictTreePresenter;
import com.welravia.global.video.mvp.presenter.UserInfoPresenter;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.mvp.resultView.UserInfoView;
import com.welravia.global.video.utils.Utils;

import org.junit.Test;

/** The presenters and modes against the stand-in platform, and the DAO queries the screens use. */
public class DataLayerTest extends PlatformTestCase {

    @Test
    public void tokenForTheRightPasswordOnly() throws Exception {
        // Like a login, usePlatform stores the server address and interface version before any
        // request.
        usePlatform("3.0.8");
        GetTokenBean wrong = requestToken("admin", "Admin@2024abx");
        // The token code is a String here, while DeviceListBean's code is compared as an int.
        assertNotEquals("0", wrong.getCode());
        GetTokenBean right = requestToken("admin", "Admin@2024abc");
        assertEquals("0", right.getCode());
        assertFalse(right.getAccess_token().isEmpty());
    }

    @Test
    public void expiredTokenReachesTheFailurePathAndReopensLogin() {
        usePlatform("3.0.18");
        // Stores an Authorization value that the platform rejects, in the slot that signInAs fills
        // with a valid one.
        SPUtils.getInstance().put("header", "bearer expired");
        Recorder r = new Recorder();
        UserInfoPresenter presenter = new UserInfoPresenter();
        presenter.onAttachMvpView(r.view(UserInfoView.class));
        presenter.getUserInfo(Utils.getHeaderMap(), "admin");
        // The message handed to requestFailed must carry the HTTP status 401.
        String msg = r.await("requestFailed");
        assertTrue(msg, msg.contains("401"));
        // Besides reporting the failure, the app starts LoginActivity, which the Robolectric
        // shadow records as the next started activity.
        Intent next = shadowOf(MyApplication.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void districtWithoutCamerasGivesAnEmptyList() throws Exception {
        usePlatform("3.0.8");
        signInAs("admin", "Admin@2024abc");
        Recorder r = new Recorder();
        DistrictTreePresenter presenter = new DistrictTreePresenter();
        presenter.onAttachMvpView(r.view(DistrictTreeView.class));
        // District "5" has no cameras, so the answer must be a success with code 0 and an empty
        // list, not a failure.
        presenter.getDeviceRequest(Utils.getHeaderMap(), "5");
        DeviceListBean empty = r.await("getDeviceSuccess");
        assertEquals(0, empty.getCode());
        assertTrue(empty.getData().isEmpty());
        presenter.getDeviceRequest(Utils.getHeaderMap(), "2");
        // The first success is already recorded, so the test counts getDeviceSuccess calls until a
        // second arrives and reads the last call's argument.
        waitFor(() -> r.calls.stream().filter(c -> c[0].equals("getDeviceSuccess")).count() == 2);
        DeviceListBean gulou = (DeviceListBean) r.calls.get(r.calls.size() - 1)[1];
        assertEquals("东街口", gulou.getData().get(0).getDeviceName());
    }

    @Test
    public void savedLoginsAreFoundByPlatformAndReplaced() {
        UserPwdEntityDao dao = MyApplication.getContext().getUserPwdEntityDao();
        // Rows are keyed by platform name, and unique() throws if more than one row matches.
        dao.insert(new UserPwdEntity(null, "福建省", "[{\"userName\":\"admin\"}]"));
        dao.insert(new UserPwdEntity(null, "浙江省", "[]"));
        UserPwdEntity fj = dao.queryBuilder().where(UserPwdEntityDao.Properties.StorePvFlag.eq("福建省")).unique();
        assertEquals("[{\"userName\":\"admin\"}]", fj.getUserListBean());
        fj.setUserListBean("[]");
        // fj keeps its generated id, so insertOrReplace overwrites its row: there are still two
        // rows, and the list is now empty.
        dao.insertOrReplace(fj);
        assertEquals(2, dao.loadAll().size());
        assertEquals("[]", dao.queryBuilder().where(UserPwdEntityDao.Properties.StorePvFlag.eq("福建省")).unique().getUserListBean());
    }
}
