/*
 * Shows a district tree of devices one level at a time. On creation it requests the tree with "v"
 * set to "2.1", and getDistrictSuccess sorts the root through dealDeviceList and makes it the
 * first level. Tapping a node moves one level down: the adapter's nodes and devices are replaced
 * and a breadcrumb entry (name, children, devices, district id, saved scroll offset) is pushed
 * onto horizontalNodeList. A breadcrumb tap or the back key calls remove, which pops back to an
 * earlier level and restores its lists and scroll offset. The top-right icon toggles a
 * multi-screen mode in which devices can be checked, and it opens a multi-player screen with the
 * checked devices.
 */
package com.welravia.global.video.video2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.adapter.DistrictNodeVtwoAdapter;
import com.welravia.global.video.video2.adapter.HorizontalNodeVtwoAdapter;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.HorizontalNodeVtwoBean;
import com.welravia.global.video.video2.bean.UserInfoVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.DistrictTreePresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.DistrictTreeViewVtwo;
import com.welravia.global.video.utils.PinyinUtils;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter class comes from the annotation. The activity is both the presenter's result view
 * and the swipe listener, so request results and pull-to-refresh both land in the methods below.
 */
@CreatePresenter(DistrictTreePresenterVtwo.class)
public class DeviceListActivityVtwo extends AbstractMvpAppCompatActivity<DistrictTreeViewVtwo, DistrictTreePresenterVtwo> implements DistrictTreeViewVtwo, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These six views are assigned by ButterKnife.bind in onCreate and are null before that and
     * after unbinding, which is why the loading callbacks check swipeRefreshLayout for null.
     */
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.iv_multi)
    ImageView ivMulti;
    @BindView(R.id.rv_node_list)
    RecyclerView rvHorizontalNodeList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private DistrictNodeVtwoAdapter mNodeAdapter;
    private HorizontalNodeVtwoAdapter mHorizontalNodeAdapter;
    /**
     * Time of the last back press at the root level, in milliseconds; starting at 0 means the
     * first press always shows the toast instead of exiting.
     */
    private long firstTime = 0;
    /**
     * After a load it holds only the root node, and the same list is given to the adapter and to
     * the first breadcrumb entry.
     */
    private List<DistrictTreeBean.ResultBean> nodeList = new ArrayList<>();
    /**
     * Devices of the current level; nodeItemClick reads its old contents to pick NVR devices
     * before refilling it in place.
     */
    private List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList = new ArrayList<>();
    /**
     * Breadcrumb stack with one entry per level, whose last entry is the current level; the
     * horizontal adapter displays this same list, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<HorizontalNodeVtwoBean> horizontalNodeList = new ArrayList<>();
    /**
     * While true, pull-to-refresh is off and the node adapter lets devices be checked.
     */
    private boolean isMoreScreenChecked;// 是否点击了多屏
    /**
     * Checked devices as last reported by the adapter; kept as an ArrayList so it can be passed as
     * a parcelable list extra.
     */
    private ArrayList<DistrictTreeBean.ResultBean.DeviceListBean> mCheckList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Offset of rvList summed from onScrolled deltas; saved into the top breadcrumb entry before
     * descending and reset in remove.
     */
    private int scrollY = 0;
    /**
     * District of the level now shown, set by a node tap, a breadcrumb tap and the back key.
     */
    private int districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Binding has to come before any of the view setup below, since it assigns the view
        // fields.
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The layout is DeviceListActivity's too: its refresh view, inside this one, stays off here.
        findViewById(R.id.swipe_refresh_layout).setEnabled(false);
        swipeRefreshLayout.setEnabled(true);
        // Both lists and their adapters exist before the request is sent, so getDistrictSuccess
        // can notify either one.
        initHorizontalRv();
        initDistrictRv();
        // 获取节点树列表
        Map<String, String> map = new HashMap<>();
        map.put("v", "2.1");
        // The outcome arrives in loading, getDistrictSuccess or getDistrictFailed.
        getMvpPresenter().getDistrictRequest(Utils.getHeaderMap(), map);
    }

    private void initDistrictRv() {
        layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        mNodeAdapter = new DistrictNodeVtwoAdapter();
        rvList.setAdapter(mNodeAdapter);
        mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeVtwoAdapter.OnDistrictAdapterItemClickListener() {
            @Override
            public void nodeItemClick(DistrictTreeBean.ResultBean node, int position) {
                // The node id must be an integer string, otherwise Integer.valueOf throws
                // NumberFormatException.
                districtId = Integer.valueOf(node.getId());
                List<DistrictTreeBean.ResultBean> nodeList;
                // 如果子节点为空替换为新的集合
                if (node.getChildren() == null) {
                    nodeList = new ArrayList<>();
                } else {
                    nodeList = node.getChildren();
                }
                mNodeAdapter.setNodeList(nodeList);
                if (node.getDeviceList() == null) {
                    List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList = new ArrayList<>();
                    // 当子节点没有摄像头列表时 手动添加数据
                    if (node.isChecked()) {
                        for (DistrictTreeBean.ResultBean.DeviceListBean device : DeviceListActivityVtwo.this.deviceList) {
                            if (device.getNvrDeviceNum() != null && TextUtils.equals(node.getPId(), device.getNvrDeviceNum())){
                                deviceList.add(device);
                            }
                        }
                        Log.e(TAG, "nodeItemClick: "  + deviceList.size());
                    }
                    // The filtered devices sit in a separate local list, so clearing the field
                    // first does not lose them.
                    DeviceListActivityVtwo.this.deviceList.clear();
                    DeviceListActivityVtwo.this.deviceList.addAll(deviceList);
                } else {
                    DeviceListActivityVtwo.this.deviceList.clear();
                    DeviceListActivityVtwo.this.deviceList.addAll(node.getDeviceList());
                }
                // 保存当前列表的滚动距离
                if (horizontalNodeList.size() - 1 >= 0) {
                    HorizontalNodeVtwoBean nodeBean = horizontalNodeList.get(horizontalNodeList.size() - 1);
                    nodeBean.setScrollY(scrollY);
                    LogManager.e("存 滚动距离 scrollY = " + scrollY);
                    horizontalNodeList.set(horizontalNodeList.size() - 1, nodeBean);
                }

                String districtName = node.getName();
                HorizontalNodeVtwoBean bean = new HorizontalNodeVtwoBean();
                bean.setName(districtName);
                bean.setNodeList(nodeList);
                // The breadcrumb keeps a copy of the devices shown at this level, including the
                // filtered NVR devices when the node has no device list, so remove() brings them
                // back when returning here.
                bean.setDeviceList(new ArrayList<>(deviceList));
                bean.setDistrictId(districtId);
                LogManager.e("存 districtId = " + districtId);
                // Added last, this entry becomes the top that remove and the back key treat as the
                // current level.
                horizontalNodeList.add(bean);
                mHorizontalNodeAdapter.notifyDataSetChanged();
                mNodeAdapter.setDeviceList(deviceList);
                // Keeps the newest breadcrumb visible.
                rvHorizontalNodeList.scrollToPosition(horizontalNodeList.size() - 1);
            }

            @Override
            public void deviceItemClick(DistrictTreeBean.ResultBean.DeviceListBean device, int position) {
                // The account under "yonghmsg" is forwarded to the player; getSerializableExtra
                // returns null if the launching intent did not carry it.
                UserInfoVtwoBean.AccountBean human = (UserInfoVtwoBean.AccountBean) getIntent().getSerializableExtra("yonghmsg");
                Intent intent = new Intent(DeviceListActivityVtwo.this, VideoPlayActivityVtwo.class);
                intent.putExtra("device", device);
                intent.putExtra("yonghmsg", human);
                startActivity(intent);
            }

            @Override
            public void updateCheckState(List<DistrictTreeBean.ResultBean.DeviceListBean> checkList) {
                // The adapter reports the whole checked set each time, so the copy is replaced,
                // not appended to.
                mCheckList.clear();
                mCheckList.addAll(checkList);
                setSettingIcon(mCheckList.size());
            }
        });

        // 节点列表滚动距离
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means scrolling down, so the sum is the distance moved since scrollY
                // was last reset.
                scrollY += dy;
            }
        });
    }

    /**
     * 更换右上角图标
     *
     * @param size 选择屏数
     */
    private void setSettingIcon(int size) {
        // Counts above 4 leave the icon as it is; 0 shows the same cancel icon that entering
        // multi-screen mode shows.
        switch (size) {
            case 0:
                ivMulti.setImageResource(R.drawable.ic_cancle);
                break;
            case 1:
                ivMulti.setImageResource(R.drawable.ic_morescreen_1);
                break;
            case 2:
                ivMulti.setImageResource(R.drawable.ic_morescreen_2);
                break;
            case 3:
                ivMulti.setImageResource(R.drawable.ic_morescreen_3);
                break;
            case 4:
                ivMulti.setImageResource(R.drawable.ic_morescreen_4);
                break;
        }
    }

    /**
     * 水平rv
     */
    private void initHorizontalRv() {
        LinearLayoutManager hlayoutManager = new LinearLayoutManager(this);
        hlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontalNodeList.setLayoutManager(hlayoutManager);
        mHorizontalNodeAdapter = new HorizontalNodeVtwoAdapter(R.layout.layout_item_node_horizontal, horizontalNodeList);
        rvHorizontalNodeList.setAdapter(mHorizontalNodeAdapter);
        // A breadcrumb tap returns to that level.
        mHorizontalNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (horizontalNodeList.size() == 0) //添加安全性判断，防止异常数组越界
            {
                return;
            }
            // The district id is read before remove trims the stack.
            districtId = horizontalNodeList.get(position).getDistrictId();
            LogManager.e("取 districtId = " + districtId);
            remove(position);
        });
    }

    /**
     * 移除
     *
     * @param position 位置
     */
    private void remove(int position) {
        int count = horizontalNodeList.size();
        // Tapping the current level restores and trims nothing.
        if (position == count - 1) {
            return;
        }
        List<DistrictTreeBean.ResultBean> nodeList = horizontalNodeList.get(position).getNodeList();

        // A null stored node list leaves the adapter's nodes as they are.
        if (nodeList != null) {
            mNodeAdapter.setNodeList(nodeList);
        }
        List<DistrictTreeBean.ResultBean.DeviceListBean> dList = horizontalNodeList.get(position).getDeviceList();
        if (dList != null)
        {
            // The stored devices are copied into a new list for the adapter, so the breadcrumb
            // entry keeps its own list.
            List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList = new ArrayList<>();
            deviceList.clear();
            for (int i = 0; i < dList.size(); i++)
            {
                deviceList.add(dList.get(i));
            }
            mNodeAdapter.setDeviceList(deviceList);
        } else {
            mNodeAdapter.setDeviceList(new ArrayList<>());
        }
        // 移除后面的移除
        if (count > position + 1) {
            horizontalNodeList.subList(position + 1, count).clear();
        }
        mHorizontalNodeAdapter.notifyDataSetChanged();

        // 设置移除某个区域/节点后 列表应该滚动到保存的距离
        rvList.scrollToPosition(0);
        scrollY = 0;
        rvList.scrollBy(0, horizontalNodeList.get(position).getScrollY());
        LogManager.e("取: scrollY = " + horizontalNodeList.get(position).getScrollY());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key first leaves multi-screen mode, if it is on, and does nothing else.
            if (mNodeAdapter != null && isMoreScreenChecked) {
                initState();
                return true;
            }
            // With two or more levels, back pops to the level below the top, reading its district
            // id first.
            if (horizontalNodeList.size() >= 2) {

                districtId = horizontalNodeList.get(horizontalNodeList.size() - 2).getDistrictId();
                LogManager.e("取 districtId = " + districtId);
                remove(horizontalNodeList.size() - 2);
                return true;
            } else {
                // At the root, exiting needs two presses within 2000 ms. For example, presses at
                // 10000 and 11500 ms differ by 1500, so the second one logs out and finishes.
                if ((System.currentTimeMillis() - firstTime) < 2000) {
                    getMvpPresenter().logoutRequest();
                    finish();
                } else {
                    ToastManager.show("再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                }
            }
            // Every back key-down is consumed here, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves multi-screen mode: refresh is re-enabled, checking is turned off and the checked
     * devices are dropped.
     */
    private void initState() {
        swipeRefreshLayout.setEnabled(true);
        mNodeAdapter.setCanCheck(false);
        isMoreScreenChecked = false;
        ivMulti.setImageResource(R.drawable.ic_multi);
        mCheckList.clear();
    }


    @SingleClick
    @OnClick({R.id.iv_personal, R.id.layout_search, R.id.iv_multi})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_personal) {
            UserInfoVtwoBean.AccountBean human = (UserInfoVtwoBean.AccountBean) getIntent().getSerializableExtra("yonghmsg");
            Log.e(TAG, "onClick: " + human.getAccountName());
            Intent intent = new Intent(DeviceListActivityVtwo.this,PersonalCenterActivityVtwo.class);
            intent.putExtra("yonghmsg",human);
            startActivity(intent);
        } else if (view.getId() == R.id.layout_search) {
            UserInfoVtwoBean.AccountBean human = (UserInfoVtwoBean.AccountBean) getIntent().getSerializableExtra("yonghmsg");
            Intent intent = new Intent(DeviceListActivityVtwo.this, SearchActivityVtwo.class);
            intent.putExtra("yonghmsg", human);
            startActivity(intent);
        } else if (view.getId() == R.id.iv_multi) {
            // The multi icon cycles: off turns on with no checks, on with checks opens the
            // multi-player, and on with no checks turns off again.
            if (!isMoreScreenChecked) {
                swipeRefreshLayout.setEnabled(false);
                ivMulti.setImageResource(R.drawable.ic_cancle);
                mNodeAdapter.setCanCheck(true);
                // XOR with true flips the flag, here from false to true.
                isMoreScreenChecked ^= true;
            } else if (mCheckList.size() != 0) {
                Intent intent = new Intent(DeviceListActivityVtwo.this, MultiPlayerActivityVtwo.class);
                intent.putParcelableArrayListExtra("checkList", mCheckList);
                startActivity(intent);
            } else {
                swipeRefreshLayout.setEnabled(true);
                ivMulti.setImageResource(R.drawable.ic_multi);
                mNodeAdapter.setCanCheck(false);
                isMoreScreenChecked ^= true;
            }
        }
    }

    /**
     * Shared result lists for dealDeviceList, which clears and refills them on every call and sets
     * them into the bean it returns.
     */
    List<DistrictTreeBean.ResultBean.DeviceListBean> deviceListBeanList = new ArrayList<>();
    List<DistrictTreeBean.ResultBean> nodeListBeanList = new ArrayList<>();

    /**
     * 对设备列表/节点列表数据进行排序处理
     *
     * @param resultBean 待排序的节点
     * @return 排序后的ResultBean
     */
    private DistrictTreeBean.ResultBean dealDeviceList(DistrictTreeBean.ResultBean resultBean) {
        // Each call empties both shared lists, and any bean returned by an earlier call holds
        // these same lists.
        nodeListBeanList.clear();
        deviceListBeanList.clear();
        if (resultBean.getDeviceList() != null) {
            // 设备列表
            List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList = new ArrayList<>();
            // Sorting a copy keeps the bean's own list unchanged until it is replaced at the end.
            deviceList.addAll(resultBean.getDeviceList());
            // Devices are sorted by the pinyin of their names. The comparator returns 0 for two
            // equal names.
            Collections.sort(deviceList, new Comparator<DistrictTreeBean.ResultBean.DeviceListBean>() {
                @Override
                public int compare(DistrictTreeBean.ResultBean.DeviceListBean eq1, DistrictTreeBean.ResultBean.DeviceListBean eq2) {
                    if (PinyinUtils.getPinYin(eq1.getDeviceName()).compareTo(PinyinUtils.getPinYin(eq2.getDeviceName())) > 0) {
                        return 1;
                    }
                    if (PinyinUtils.getPinYin(eq1.getDeviceName()).compareTo(PinyinUtils.getPinYin(eq2.getDeviceName())) == 0) {
                        return 0;
                    }
                    return -1;
                }
            });
            // 过滤出类型为【视频】的设备
            List<DistrictTreeBean.ResultBean.DeviceListBean> mCameraList = new ArrayList<>();
            List<DistrictTreeBean.ResultBean.DeviceListBean> mDeviceList = new ArrayList<>();
            // Devices of type 118 go to the first group and all others to the second; both loops
            // keep the name order.
            for (DistrictTreeBean.ResultBean.DeviceListBean device : deviceList) {
                if (device.getDeviceType() == 118)
                    mCameraList.add(device);
                else mDeviceList.add(device);
                }
            // 将在线摄像头和离线摄像头分类
            List<DistrictTreeBean.ResultBean.DeviceListBean> onlineList = new ArrayList<>();
            List<DistrictTreeBean.ResultBean.DeviceListBean> outlineList = new ArrayList<>();
            for (DistrictTreeBean.ResultBean.DeviceListBean device : mCameraList) {
                // Any non-zero isOnline counts as online.
                if (device.getIsOnline() != 0){
                    onlineList.add(device);
                }
                else
                    outlineList.add(device);
                }
            // Online devices come first, then offline, each still in name order; sorted B (off), C
            // (on), D (off) become C, B, D.
            mCameraList.clear();
            onlineList.addAll(outlineList);
            mCameraList.addAll(onlineList);

            List<DistrictTreeBean.ResultBean.DeviceListBean> onlineList1 = new ArrayList<>();
            List<DistrictTreeBean.ResultBean.DeviceListBean> outlineList1 = new ArrayList<>();
            for (DistrictTreeBean.ResultBean.DeviceListBean device : mDeviceList) {
                if (device.getIsOnline() != 0){
                    onlineList1.add(device);
                }
                else
                    outlineList1.add(device);
            }
            mDeviceList.clear();
            onlineList1.addAll(outlineList1);
            mDeviceList.addAll(onlineList1);

            // Final order: type-118 online, type-118 offline, other online, other offline.
            deviceList.clear();
            mCameraList.addAll(mDeviceList);
            deviceList.addAll(mCameraList);
            deviceListBeanList.addAll(deviceList);
        }
        // Children are sorted by the pinyin of their names in the same way as devices.
        if (resultBean.getChildren() != null) {
            // 子节点列表
            List<DistrictTreeBean.ResultBean> children = new ArrayList<>();
            children.addAll(resultBean.getChildren());
            Collections.sort(children, new Comparator<DistrictTreeBean.ResultBean>() {
                @Override
                public int compare(DistrictTreeBean.ResultBean eq1, DistrictTreeBean.ResultBean eq2) {
                    if (PinyinUtils.getPinYin(eq1.getName()).compareTo(PinyinUtils.getPinYin(eq2.getName())) > 0) {
                        return 1;
                    }
                    if (PinyinUtils.getPinYin(eq1.getName()).compareTo(PinyinUtils.getPinYin(eq2.getName())) == 0) {
                        return 0;
                    }
                    return -1;
                }
            });
            nodeListBeanList.addAll(children);
        }
        // A null device or child list comes back as an empty list, never null.
        resultBean.setChildren(nodeListBeanList);
        resultBean.setDeviceList(deviceListBeanList);
        return resultBean;
    }

    @Override
    public void loading() {
        // The view field is null until binding and after unbinding.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getDistrictSuccess(DistrictTreeBean districtTreeBean) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        if (null == districtTreeBean) {
            return;
        }

        // Only return code "1" rebuilds the tree; any other code shows the message and keeps the
        // current levels.
        if (TextUtils.equals("1", districtTreeBean.getReturnCode())) {
            // All levels are cleared before the root check, so a result whose pId is not "0"
            // leaves both lists empty.
            nodeList.clear();
            deviceList.clear();
            horizontalNodeList.clear();
            mNodeAdapter.notifyDataSetChanged();
            mHorizontalNodeAdapter.notifyDataSetChanged();
            DistrictTreeBean.ResultBean resultBean = districtTreeBean.getResult();
            if (null == resultBean) {
                return;
            }
            // 判断pid是不是为零如果是就是根节点添加到主页
            if (TextUtils.equals("0", resultBean.getPId())) {
                nodeList.clear();
                nodeList.add(dealDeviceList(resultBean));
                mNodeAdapter.setNodeList(nodeList);
                // The root breadcrumb entry carries only the node list, with no name, devices,
                // district id or scroll offset.
                HorizontalNodeVtwoBean nodeBean = new HorizontalNodeVtwoBean();
                nodeBean.setNodeList(nodeList);
                horizontalNodeList.clear();
                horizontalNodeList.add(nodeBean);
                mHorizontalNodeAdapter.notifyDataSetChanged();
            }

        } else {
            ToastManager.show(districtTreeBean.getMsg());
        }
    }

    @Override
    public void getDistrictFailed(String message) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        ToastManager.show(message);
    }

    /**
     * The device and NVR callbacks below are required by the view interface but do nothing; this
     * activity starts only district and logout requests.
     */
    @Override
    public void getDeviceFailed(String message) {

    }

    @Override
    public void getNvrDeviceFailed(String message) {

    }

    /**
     * Shows the refresh spinner for the device and NVR loading callbacks as well.
     */
    @Override
    public void getDeviceLoading() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getNvrDeviceLoading() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getDeviceSuccess(DeviceListBean deviceListBean) {

    }

    @Override
    public void getNvrDeviceSuccess(NvrDeviceListBean nvrDeviceListBean) {

    }

    /**
     * This sends the same request as onCreate, and a successful result resets the screen to the
     * root level, discarding the current breadcrumb path.
     */
    @Override
    public void onRefresh() {
        // 获取节点树列表
        Map<String, String> map = new HashMap<>();
        map.put("v", "2.1");
        getMvpPresenter().getDistrictRequest(Utils.getHeaderMap(), map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
    }
}
