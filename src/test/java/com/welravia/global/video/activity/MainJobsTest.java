/*
 * Drives the home and device tabs of MainActivity in Robolectric: walking the node tree with its
 * counts, going back, jumping through the breadcrumb, opening a camera, pull-to-refresh, search,
 * watch history, favourites and renaming. Tests pick a platform in signIn: with "3.0.8" the home
 * list has no footer, while with "3.0.18" the lists are paged, end in the END footer and show a
 * camera as name, newline, number. Some changes are made on the server through a presenter and a
 * Recorder, and the test then checks that the screens pick them up; longPressDongjiekou is shared
 * by the favourites and rename tests.
 */
package com.welravia.global.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welravia.global.video.R;
import com.welravia.global.video.Recorder;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.fragment.DeviceListFragment;
import com.welravia.global.video.fragment.HomeFragment;
import com.welravia.global.video.greendao.gen.HistoricalEntityDao;
import com.welravia.global.video.mvp.presenter.DistrictTreePresenter;
import com.welravia.global.video.mvp.presenter.UpdateDeviceInfoPresenter;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.mvp.resultView.UpdateDeviceInfoView;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.video2.activity.VideoPlayActivityVtwo;
import com.welravia.global.video.video2.bean.DistrictTreeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The jobs of the home and device tabs. */
public class MainJobsTest extends MainTestCase {

    /**
     * A camera row on the paged lists: the name, a newline, then the device number, the same form
     * as the rows checked under the recorder node.
     */
    private static final String DONGJIEKOU = "东街口\n35010200001310000001";

    @Test
    public void browseTheNodeTreeWithCountsAndBreadcrumb() throws Exception {
        signIn("3.0.8");
        MainActivity main = openMain().get();
        View home = page(main, HomeFragment.class);
        RecyclerView rv = home.findViewById(R.id.rv_home_list);
        // The "3.0.8" home list is not paged, so it has no END row, and its order (莆田市 before 厦门市)
        // differs from the "3.0.18" lists.
        awaitRows(rv, R.id.tv_district_name, "福州市", "莆田市", "厦门市");
        assertEquals("主节点", text(home, R.id.tv_city));
        // The count pair follows the open node: (4/6) at the root, (3/4) under 福州市 and (2/3) under
        // 鼓楼区.
        assertEquals("(4/6)", text(home, R.id.tv_onlineOffline));
        row(rv, R.id.tv_district_name, "福州市").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼区", "台江区");
        assertEquals("(3/4)", text(home, R.id.tv_onlineOffline));
        row(rv, R.id.tv_district_name, "鼓楼区").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", "东街口");
        assertEquals("(2/3)", text(home, R.id.tv_onlineOffline));
        assertEquals("鼓楼区", text(home, R.id.tv_city));
        // Leaving the tab and coming back must not rebuild the page, so rv, taken before the
        // switch, is still the list used below.
        tap(main.findViewById(R.id.ti_personal));
        tap(main.findViewById(R.id.ti_home));
        assertEquals("鼓楼区", text(page(main, HomeFragment.class), R.id.tv_city)); // the page kept its view
        row(rv, R.id.tv_district_name, "鼓楼录像机").performClick();
        awaitRows(rv, R.id.tv_district_name, "三坊七巷", "西湖公园");
        // On this platform a camera row shows its state in tv_device_num, and 西湖公园 is listed as
        // 离线.
        assertEquals("离线", text(row(rv, R.id.tv_district_name, "西湖公园"), R.id.tv_device_num));

        // Back goes up one level, from the recorder node to 鼓楼区; the title is awaited first, then
        // the counts and rows of that level are checked.
        tap(home.findViewById(R.id.civ_bk_nv));
        waitFor(() -> text(home, R.id.tv_city).equals("鼓楼区"));
        assertEquals("(2/3)", text(home, R.id.tv_onlineOffline));
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", "东街口");
        // The more button opens the breadcrumb popup, and choosing the root node jumps straight to
        // the top level with its counts and rows.
        tap(home.findViewById(R.id.iv_more));
        RecyclerView crumbs = popup(main).findViewById(R.id.rv_h_list);
        row(crumbs, R.id.tv_node_name, "主节点").performClick();
        waitFor(() -> text(home, R.id.tv_city).equals("主节点"));
        assertEquals("(4/6)", text(home, R.id.tv_onlineOffline));
        awaitRows(rv, R.id.tv_district_name, "福州市", "莆田市", "厦门市");
    }

    @Test
    public void browseThePagedListsWithCountsAndBreadcrumb() throws Exception {
        signIn("3.0.18");
        MainActivity main = openMain().get();
        main.findViewById(R.id.ti_device).performClick();
        View devices = page(main, DeviceListFragment.class);
        RecyclerView rv = devices.findViewById(R.id.rv_list);
        // awaitRows compares the whole list, END included, so a list that still has pages to load
        // does not match.
        awaitRows(rv, R.id.tv_district_name, "福州市", "厦门市", "莆田市", END);
        assertEquals("主节点", text(devices, R.id.tv_dev_city));
        assertEquals("(4/6)", text(devices, R.id.tv_dev_num));
        row(rv, R.id.tv_district_name, "福州市").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼区", "台江区", END);
        assertEquals("(3/4)", text(devices, R.id.tv_dev_num));
        row(rv, R.id.tv_district_name, "鼓楼区").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", DONGJIEKOU, END);
        assertEquals("(2/3)", text(devices, R.id.tv_dev_num));
        row(rv, R.id.tv_district_name, "鼓楼录像机").performClick();
        awaitRows(rv, R.id.tv_district_name, "三坊七巷\n35010200001310000002", "西湖公园\n35010200001310000003", END);
        // On this tab the title names the recorder node once it is opened.
        assertEquals("鼓楼录像机", text(devices, R.id.tv_dev_city));

        tap(devices.findViewById(R.id.civ_dev_bk_nv));
        waitFor(() -> text(devices, R.id.tv_dev_city).equals("鼓楼区"));
        assertEquals("(2/3)", text(devices, R.id.tv_dev_num));
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", DONGJIEKOU, END);
        tap(devices.findViewById(R.id.iv_dev_more));
        row(popup(main).findViewById(R.id.rv_h_list), R.id.tv_node_name, "主节点").performClick();
        waitFor(() -> text(devices, R.id.tv_dev_city).equals("主节点"));
        assertEquals("(4/6)", text(devices, R.id.tv_dev_num));
        awaitRows(rv, R.id.tv_district_name, "福州市", "厦门市", "莆田市", END);
    }

    @Test
    public void aCameraOfTheNodeTreeOpensItsLiveViewThroughAParceledIntent() throws Exception {
        signIn("3.0.8");
        MainActivity main = openMain().get();
        RecyclerView rv = page(main, HomeFragment.class).findViewById(R.id.rv_home_list);
        awaitRows(rv, R.id.tv_district_name, "福州市", "莆田市", "厦门市");
        row(rv, R.id.tv_district_name, "福州市").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼区", "台江区");
        row(rv, R.id.tv_district_name, "鼓楼区").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", "东街口");
        row(rv, R.id.tv_district_name, "东街口").performClick();
        // The home tab starts the player for a result, so the Intent is taken from the
        // started-for-result record.
        Intent play = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Android parcels the Intent when it starts the screen.
        Parcel parcel = Parcel.obtain();
        // Writing the Intent to a Parcel and reading it back reproduces what Android does when it
        // starts the screen, so the device bean must survive parceling.
        play.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without this loader the unparceled extras cannot find the bean's class when
        // getParcelableExtra reads them.
        received.setExtrasClassLoader(GetDistricDeviceTreeBean.class.getClassLoader());
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = received.getParcelableExtra("device");
        assertEquals("35010200001310000001", device.getDeviceNum());
    }

    @Test
    public void pullToRefreshTheDeviceTabReloadsTheLevel() throws Exception {
        signIn("3.0.18");
        MainActivity main = openMain().get();
        main.findViewById(R.id.ti_device).performClick();
        View devices = page(main, DeviceListFragment.class);
        RecyclerView rv = devices.findViewById(R.id.rv_list);
        awaitRows(rv, R.id.tv_district_name, "福州市", "厦门市", "莆田市", END);
        row(rv, R.id.tv_district_name, "福州市").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼区", "台江区", END);
        row(rv, R.id.tv_district_name, "鼓楼区").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", DONGJIEKOU, END);

        Recorder r = new Recorder(); // renamed elsewhere meanwhile
        UpdateDeviceInfoPresenter presenter = new UpdateDeviceInfoPresenter();
        presenter.onAttachMvpView(r.view(UpdateDeviceInfoView.class));
        // Renames 东街口 on the server so that a reload has something new to show; the test waits for
        // updateSuccess before pulling.
        presenter.updateDeviceNameRequest(Utils.getHeaderMap(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"deviceId\":1001,\"deviceNum\":\"35010200001310000001\",\"deviceName\":\"东街口北\"}"));
        r.await("updateSuccess");

        // A pull: the layout shows its spinner, then calls its listener.
        SwipeRefreshLayout pull = devices.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing only shows the spinner and does not call the listener, so the listener is
        // read from the private mListener field and called, as a real pull would do.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // The reloaded level shows the new name with the unchanged number.
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", "东街口北\n35010200001310000001", END);
    }

    /** Walks the home tab's lists (platform 3.0.18) to 鼓楼区 and long-presses 东街口: the long-press menu. */
    private ViewGroup longPressDongjiekou(MainActivity main) {
        // Expects the END footer, so it works only after signing in on "3.0.18".
        RecyclerView rv = page(main, HomeFragment.class).findViewById(R.id.rv_home_list);
        awaitRows(rv, R.id.tv_district_name, "福州市", "厦门市", "莆田市", END);
        row(rv, R.id.tv_district_name, "福州市").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼区", "台江区", END);
        row(rv, R.id.tv_district_name, "鼓楼区").performClick();
        awaitRows(rv, R.id.tv_district_name, "鼓楼录像机", DONGJIEKOU, END);
        // The long press needs the full row text, because the camera row holds both the name and
        // the number.
        row(rv, R.id.tv_district_name, DONGJIEKOU).performLongClick();
        return popup(main);
    }

    @Test
    public void searchDevicesByNameFromTheHomeTab() throws Exception {
        signIn("3.0.18");
        MainActivity main = openMain().get();
        tap(page(main, HomeFragment.class).findViewById(R.id.layout_search));
        SearchActivityVtwo search = next(main, SearchActivityVtwo.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("3502");
        RecyclerView rv = search.findViewById(R.id.rv_search);
        awaitRows(rv, R.id.tv_device_name, "中山路", "鼓浪屿码头");
        ((EditText) search.findViewById(R.id.et_search)).setText("鼓");
        awaitRows(rv, R.id.tv_device_name, "鼓浪屿码头");
        row(rv, R.id.tv_device_name, "鼓浪屿码头").performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayActivityVtwo.class.getName(), play.getComponent().getClassName());
        // The search screen starts VideoPlayActivityVtwo with a DistrictTreeBean device, a
        // different bean from the one the home tree sends.
        DistrictTreeBean.ResultBean.DeviceListBean device = play.getParcelableExtra("device");
        assertEquals("35020000001310000006", device.getDeviceNum());
    }

    @Test
    public void watchHistoryShowsThisUsersPlaysNewestFirstAndPlaysAgain() throws Exception {
        signIn("3.0.18");
        HistoricalEntityDao history = MyApplication.getContext().getDaoSession().getHistoricalEntityDao();
        // rows as the players write them when a play starts
        history.insert(new HistoricalEntity(null, "{\"deviceId\":1001,\"deviceNum\":\"35010200001310000001\",\"deviceName\":\"东街口\"}", 1001, USER, "福建省", 1000L, null));
        history.insert(new HistoricalEntity(null, "{\"deviceId\":1006,\"deviceNum\":\"35020000001310000006\",\"deviceName\":\"鼓浪屿码头\"}", 1006, USER, "福建省", 2000L, null));
        history.insert(new HistoricalEntity(null, "{\"deviceId\":1005,\"deviceNum\":\"35020000001310000005\",\"deviceName\":\"中山路\"}", 1005, "newuser", "福建省", 3000L, null));
        MainActivity main = openMain().get();
        tap(page(main, HomeFragment.class).findViewById(R.id.ti_history));
        HistoricalViewActivity seen = next(main, HistoricalViewActivity.class);
        RecyclerView rv = seen.findViewById(R.id.rv_historical);
        awaitRows(rv, R.id.tv_node_name, "鼓浪屿码头", "东街口");
        row(rv, R.id.tv_node_name, "东街口").performClick();
        Intent play = shadowOf(seen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The bean is rebuilt from the stored JSON, so its deviceId 1001 matches the JSON inserted
        // above.
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = play.getParcelableExtra("device");
        assertEquals(1001, device.getDeviceId());
    }

    @Test
    public void favouritesMakeAGroupAddADeviceFromTheLongPressMenuDeleteTheGroup() throws Exception {
        signIn("3.0.18");
        MainActivity main = openMain().get();
        View home = page(main, HomeFragment.class);
        tap(home.findViewById(R.id.ti_collection));
        CollectionActivity favourites = next(main, CollectionActivity.class);
        tap(favourites.findViewById(R.id.iv_add));
        // The add button opens a dialog; its first EditText takes the group name and "确定" creates
        // the group.
        Dialog name = ShadowDialog.getLatestDialog();
        first(name.getWindow().getDecorView(), EditText.class).setText("门口");
        click(name.getWindow().getDecorView(), "确定");
        awaitRows(favourites.findViewById(R.id.rv_collection_list), R.id.tv_group_name, "门口");
        tap(favourites.findViewById(R.id.ll_captuer_black));
        assertTrue(favourites.isFinishing());

        ViewGroup menu = longPressDongjiekou(main);
        // The menu's collection item opens a second popup listing the groups, and choosing 门口 puts
        // the camera into it.
        tap(menu.findViewById(R.id.ti_collection));
        row(popup(main).findViewById(R.id.rv_collcetions), R.id.tv_popup_collect_name, "门口").performClick();

        // Opening favourites again shows that the group and its camera were stored and not just
        // held by the earlier screen.
        tap(home.findViewById(R.id.ti_collection));
        favourites = next(main, CollectionActivity.class);
        RecyclerView groups = favourites.findViewById(R.id.rv_collection_list);
        awaitRows(groups, R.id.tv_group_name, "门口");
        View group = row(groups, R.id.tv_group_name, "门口");
        awaitRows(group.findViewById(R.id.rv_collecetion), R.id.tv_node_name, "东街口");
        // A long press on the group asks for confirmation; after "确定" the empty notice shows and
        // both the collection and grouping tables are empty, so deleting the group also removes
        // its devices.
        group.performLongClick();
        click(popup(favourites), "确定");
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_no_collection).getVisibility());
        assertTrue(MyApplication.getContext().getCollectionEntityDao().loadAll().isEmpty());
        assertTrue(MyApplication.getContext().getGroupingEntityDao().loadAll().isEmpty());
    }

    @Test
    public void renameADeviceFromTheLongPressMenu() throws Exception {
        signIn("3.0.18");
        MainActivity main = openMain().get();
        longPressDongjiekou(main).findViewById(R.id.ti_change_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The rename screen was started for a result, so it is built by hand from that Intent to
        // read its result code and data.
        ChangeDeviceNameActivity rename = Robolectric.buildActivity(ChangeDeviceNameActivity.class, intent).setup().get();
        EditText name = rename.findViewById(R.id.et_name);
        // The field is filled with the current name only, without the number that the row shows.
        assertEquals("东街口", name.getText().toString());
        name.setText("东街口北");
        tap(rename.findViewById(R.id.bt_commit));
        waitFor(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("东街口北", shadowOf(rename).getResultIntent().getStringExtra("deviceName"));

        Recorder r = new Recorder();
        DistrictTreePresenter presenter = new DistrictTreePresenter();
        presenter.onAttachMvpView(r.view(DistrictTreeView.class));
        // Reads node "2" from the server; its first device must carry the new name, which shows
        // the rename reached the server and not only the result Intent.
        presenter.getDeviceRequest(Utils.getHeaderMap(), "2");
        DeviceListBean gulou = r.await("getDeviceSuccess");
        assertEquals("东街口北", gulou.getData().get(0).getDeviceName());
    }
}
