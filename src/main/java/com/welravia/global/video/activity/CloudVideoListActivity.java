/*
 * Shows a drill-down list of districts, NVRs and cameras from which a camera's cloud recordings
 * are opened. It uses one of two data paths, chosen by comparing the stored "version" preference
 * with 3.0.14. When Utils.versionCompare returns 1, the activity pages through district, NVR and
 * camera endpoints in a chain, appending each kind to one shared list that DistrictNodesAdapter
 * displays. Otherwise it requests a whole node tree per level and flattens it through MyTaskUtils
 * into DistrictNodeAdapter. On both paths horizontalNodesList works as a navigation stack: each
 * drill-down saves the current scroll offset and rows into the top entry and pushes a new one, and
 * remove() pops back to an earlier entry and restores it. The presenter's CloudRecordVideoView
 * callbacks stop the spinner, update the header counts and drive load-more state, and most node
 * taps are ignored while the spinner is showing.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.DistrictNodeAdapter;
import com.welravia.global.video.adapter.DistrictNodesAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.mvp.presenter.CloudRecordVideoPresenter;
import com.welravia.global.video.mvp.resultView.CloudRecordVideoView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.MyTaskUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.view.popup.ListMorePopup;
import com.welravia.global.video.view.popup.LongPressPopup;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * describe :手机云录像列表中转1
 */
@CreatePresenter(CloudRecordVideoPresenter.class)
public class CloudVideoListActivity extends AbstractMvpAppCompatActivity<CloudRecordVideoView, CloudRecordVideoPresenter> implements CloudRecordVideoView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Request code for the rename screen opened from the long-press popup. onActivityResult
     * reloads the current level only when a result with this code and a non-null Intent comes
     * back.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.civ_dev_bk_nv)
    ImageView civDevBkNv;
    @BindView(R.id.tv_dev_city)
    TextView tvDevCity;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.iv_dev_more)
    ImageView ivDevMore;
    @BindView(R.id.rl_dev_navigation)
    RelativeLayout llDevNavigation;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_captuer_black)
    LinearLayout llCaptuerBlack;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;

    private long firstTime = 0;
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mCheckList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private DistrictNodeAdapter mNodeAdapter;
    private DistrictNodesAdapter mNodesAdapter;
    private MyTaskUtils task;
    /**
     * Running vertical scroll offset of rvList, summed from every onScrolled dy. It is copied into
     * the top stack entry before each drill-down and zeroed after each programmatic jump to the
     * first row, so it stays measured from the list top.
     */
    private int scrollY = 0;

    /**
     * Id of the level being shown: 0 at the root, a district id after a district tap, or an NVR
     * device id after an NVR tap. Both paged and tree requests send it, and several success
     * handlers treat 0 as the root.
     */
    private int districtId = 0;

    /**
     * Node kind sent with tree requests on refresh or after a rename. The tree-path district
     * handler sets 1 and the NVR handler sets 2, and remove() resets it to 1.
     */
    private int nodeType = 1;

    /**
     * Title shown in tvDevCity for the current level; remove() resets it to the root label
     * whenever it lands on position 0.
     */
    private String nodeName = "主节点";

    /**
     * Navigation stack with one HorizontalNodeBeans per level and the root at index 0. Each entry
     * keeps the level's name, id, online and total counts, saved scroll offset, and a snapshot of
     * its rows (dNodeList on the paged path, dNodesList on the tree path), so remove() can restore
     * it.
     */
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();

    /**
     * Stack index to fall back to when a tree request fails; getDistrictsFailed pops back to it
     * only if it is below the top index.
     */
    private int nums = 0;

    /**
     * Shared by all four paged requests. Whichever initData method ran last sets it, and the
     * matching success handler reads it to choose between clearing and appending, so the decision
     * matches a response only while one paged request is in flight.
     */
    private boolean isLoadMode = false;
    /**
     * One-based page counters for districts, NVRs, NVR cameras and district cameras. Each initData
     * method resets its own counter to 1 on a fresh load and increments it on load-more. current,
     * currentNvr and currentIpc are saved into the stack snapshot on drill-down and restored by
     * remove().
     */
    private int current = 1;
    private int currentNvr = 1;
    private int currentNvrIpc = 1;
    private int currentIpc = 1;
    private int size = 20;

    private int nvrIpcOrDistrictIpc = 1; //0 是nvr加载对应IPC 1 是区域下的数据
    /**
     * Root-level online and total counts from the last district page, shown as "(online/total)" in
     * tvDevNum when the root header is rebuilt.
     */
    private int mCurrentDeviceOnlineCount = 0;
    private int mCurrentDeviceCount = 0;

    /**
     * Handed to the DistrictNodesAdapter constructor. The handlers mutate it in place and then
     * call notifyDataSetChanged. It holds district records, then NVR records, then camera nodes,
     * and onLoadMoreRequested reads the type of its last element.
     */
    private List<Object> data = new ArrayList<>(); //所有的数据
    /**
     * dirData, nvrData and ipcData mirror the rows of each kind in data, so each handler can
     * compare how many have arrived with the page's total.
     */
    private List<Object> dirData = new ArrayList<>();
    private List<Object> nvrData = new ArrayList<>();
    private List<Object> nvrIpcData = new ArrayList<>();
    private List<Object> ipcData = new ArrayList<>();
    /**
     * Read once from SharedPreferences when the activity is constructed. Every path choice
     * compares this same value, so an instance stays on one path, and initDistrictRv creates only
     * one of mNodesAdapter and mNodeAdapter.
     */
    String version = SPUtils.getInstance().getString("version");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_video_list);
        ButterKnife.bind(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        initDistrictRv();

        // Starts the first load. The paged path asks for district page 1 at districtId 0, while
        // the tree path asks for the root node (nodeId 0, nodeType 1), whose response seeds the
        // stack in getDistrictsSuccess.
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            //对应3.0.14以上的版本
            initDataDistrict(false);
        } else {
            Map<String, Integer> params = new HashMap<String, Integer>(2);
            params.put("nodeId", 0);
            params.put("nodeType", 1);
            getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);

        }

    }

    /**
     * Requests a page of child districts of districtId. With isLoad false the counter restarts at
     * 1 and districtinfoPageSuccess clears all row lists; with true the counter moves on, e.g.
     * current 1 becomes 2, and the response is appended.
     */
    private void initDataDistrict(boolean isLoad) {
        isLoadMode = isLoad;
        if (isLoadMode) {
            current++;
        } else {
            current = 1;
        }
        Map<String, Integer> params = new HashMap<String, Integer>(2);
        // At 20000 per page, a level with up to 20000 districts fits in page 1, so a later
        // load-more finds dirData already at the total and moves on to NVRs.
        params.put("size", 20000);
        params.put("current", current);

        getMvpPresenter().districtinfoPage(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * Requests NVRs under districtId with the same counter rule. It is reached at the end of the
     * district chain, or from load-more when the last row is an NVR record.
     */
    private void initDataNvr(boolean isLoad) {
        isLoadMode = isLoad;
        if (isLoadMode) {
            currentNvr++;
        } else {
            currentNvr = 1;
        }
        Map<String, Integer> params = new HashMap<String, Integer>(2);
        params.put("size", 20000);
        params.put("current", currentNvr);
        getMvpPresenter().districtdeviceNvrPage(Utils.getHeaderMap(), districtId, params);

    }

    /**
     * Requests the cameras of the NVR whose device id is now in districtId. It is used after an
     * NVR tap (nvrIpcOrDistrictIpc 0), and its handler replaces data entirely on a fresh load.
     */
    private void initDataNvrIpc(boolean isLoad) {
        isLoadMode = isLoad;
        if (isLoadMode) {
            currentNvrIpc++;
        } else {
            currentNvrIpc = 1;
        }
        Map<String, Integer> params = new HashMap<String, Integer>(2);
        params.put("size", 20000);
        params.put("current", currentNvrIpc);
        getMvpPresenter().dvrNvrIpcInfo(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * Requests cameras directly under districtId, the last step of the district, NVR and camera
     * chain.
     */
    private void initDataDistrictIpc(boolean isLoad) {
        isLoadMode = isLoad;
        if (isLoadMode) {
            currentIpc++;
        } else {
            currentIpc = 1;
        }
        Map<String, Integer> params = new HashMap<String, Integer>(2);
        params.put("size", 20000);
        params.put("current", currentIpc);
        getMvpPresenter().districtIpcInfo(Utils.getHeaderMap(), districtId, params);
    }


    /**
     * Builds the list for whichever path version selects and wires its click, load-more and scroll
     * callbacks. It runs in onCreate before the first request, because every response handler uses
     * the adapter created here.
     */
    private void initDistrictRv() {

        if (Utils.versionCompare(version, "3.0.14") == 1) {
            layoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            // Paged path: the activity itself is the load-more and item-click listener, so
            // onLoadMoreRequested and onItemClick drive paging and navigation.
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnLoadMoreListener(this, rvList);
            mNodesAdapter.setOnItemClickListener(this);
            //当列表中的内容不满一页时，不开启加载更多
            mNodesAdapter.disableLoadMoreIfNotFullPage();
            mNodesAdapter.setDistrictId(districtId);

            rvList.setAdapter(mNodesAdapter);
            // Keeps scrollY current so onItemClick can save the offset before it pushes a level.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollY += dy;
                }
            });
        } else {
            // Tree path: the adapter reports typed taps through its own listener instead of
            // BaseQuickAdapter item clicks, and gets its rows from dealDeviceList.
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            mNodeAdapter.notifyItemInserted(0);
            rvList.setAdapter(mNodeAdapter);

            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodesBean, int position) {
                    // While getDistrictloading has the spinner showing, taps are ignored, so a
                    // second drill-down cannot start before the first response updates the stack.
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // An NVR is opened by its device id with nodeType 2. That id is stored as the
                    // entry's districtId so stack navigation can return to it.
                    districtId = nvrNodesBean.getDeviceId();
                    nodeType = 2;
                    // Saves the current offset into the level being left, so remove() can scroll
                    // back to it later.
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        //存储
                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        horizontalNodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }

                    String deviceName = nvrNodesBean.getDeviceName();
                    HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
                    horizontalNodes.setName(deviceName);
                    tvDevCity.setText(deviceName);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    // The new entry briefly holds the parent's tree. getDistrictsSuccess
                    // overwrites the top entry's data and counts when the child's response
                    // arrives.
                    horizontalNodes.setdNodesList(dataBean);
                    horizontalNodes.setDistrictId(districtId);
                    LogManager.e("存 districtId = " + districtId);
                    horizontalNodes.setNvrDeviceList(true);
                    horizontalNodesList.add(horizontalNodes);

                    // A success lands in getDistrictsSuccess. A failure lands in
                    // getDistrictsFailed, which pops this new entry off again because nums still
                    // points at the level below.
                    Map<String, Integer> params = new HashMap<String, Integer>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", 2);

                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }

                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodeBean, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // A district is opened by its district id with nodeType 1; otherwise the steps
                    // match the NVR handler above.
                    districtId = districtNodeBean.getDistrictId();
                    nodeType = 1;
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        //存储

                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        horizontalNodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }

                    String districtName = districtNodeBean.getDistrictName();
                    tvDevCity.setText(districtName);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);
                    HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
                    horizontalNodes.setName(districtName);
                    horizontalNodes.setdNodesList(dataBean);
                    horizontalNodes.setDistrictId(districtId);
                    LogManager.e("存 districtId = " + districtId);
                    horizontalNodes.setNvrDeviceList(true);
                    horizontalNodesList.add(horizontalNodes);
                    Map<String, Integer> params = new HashMap<String, Integer>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", 1);

                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }

                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // A camera whose space count is 0 only gets a toast. Otherwise its number,
                    // name and id are passed to the playback screen.
                    if (ipcNodesBean.getDeviceSpaceCount() == 0) {
                        ToastManager.show("未开通云录像功能", Gravity.CENTER);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                    intent.putExtra("deviceNum", ipcNodesBean.getDeviceNum());
                    intent.putExtra("deviceName", ipcNodesBean.getDeviceName());
                    intent.putExtra("deviceId", ipcNodesBean.getDeviceId());
                    intent.putExtra("deviceNum", ipcNodesBean.getDeviceNum());
                    intent.putExtra("deviceName", ipcNodesBean.getDeviceName());
                    intent.putExtra("deviceId", ipcNodesBean.getDeviceId());
                    startActivity(intent);
                }

                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList) {
                }
            });
            // A long press opens a popup offering rename, playback or collection for the camera;
            // back presses and outside taps do not dismiss it.
            mNodeAdapter.setOnDistrictAdapterItemLongClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemLongClickListener() {
                @Override
                public void nodeItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int position) {

                }

                @Override
                public void deviceItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int position) {
                    LongPressPopup Popup = new LongPressPopup(CloudVideoListActivity.this, ipcNodesBean);
                    Popup.setOnClickListener(new LongPressPopup.onClickListener() {
                        @Override
                        public void updateDeviceName() {
                            if (ipcNodesBean == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(CloudVideoListActivity.this, ChangeDeviceNameActivity.class);
                            intent.putExtra("device", ipcNodesBean);
                            intent.putExtra("deviceName", ipcNodesBean.getDeviceName());
                            intent.putExtra("deviceId", ipcNodesBean.getDeviceId());
                            intent.putExtra("deviceNum", ipcNodesBean.getDeviceNum());
                            // Started for a result so that onActivityResult can reload this level
                            // with the new name.
                            startActivityForResult(intent, REQUEST_CODE);
                        }

                        @Override
                        public void goToCloudVideo() {
                            Intent intent = new Intent();
                            intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                            intent.putExtra("device", ipcNodesBean);
                            intent.putExtra("deviceNum", ipcNodesBean.getDeviceNum());
                            intent.putExtra("deviceName", ipcNodesBean.getDeviceName());
                            intent.putExtra("deviceId", ipcNodesBean.getDeviceId());
                            startActivity(intent);
                        }

                        @Override
                        public void deviceCollection() {
                            Log.e(TAG, "deviceCollection: 点击收藏");

                        }
                    });
                    new XPopup.Builder(CloudVideoListActivity.this).dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false).asCustom(Popup)
                            .show();
                }
            });
            //监听RecyclerView滚动刻度
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //滚动的Y轴距离
                    scrollY += dy;
                }
            });

        }
    }

    /**
     * Pops the navigation stack back to position and shows that level again from its saved
     * snapshot, not from a new request. Callers set districtId to the target entry's id first.
     * Example: with entries [root, A, B, C] and position 1, A's rows and page counters come back,
     * B and C are dropped, and the list scrolls to A's saved offset.
     */
    private void remove(int position) {
        //下拉刷新 停止
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        int districtNodePosition = position;
        nodeType = 1;
        int size = horizontalNodesList.size();
        // Choosing the level already on top does nothing, so on a stack with one entry this call
        // does nothing.
        if (position == size - 1) {
            return;
        }

        if (Utils.versionCompare(version, "3.0.14") == 1) {
            //正在加载更多数据不能做操作
            if (mNodesAdapter.isLoading()) {
                return;
            }
            // onItemClick wrote this snapshot when the level was left. It holds the rows and the
            // three page counters in effect at that moment.
            List<Object> districtNodeBeans = horizontalNodesList.get(districtNodePosition).getdNodeList().getDistrictNode();
            if (districtNodeBeans != null) {
                current = horizontalNodesList.get(districtNodePosition).getdNodeList().getCurrent();
                currentNvr = horizontalNodesList.get(districtNodePosition).getdNodeList().getCurrentNvr();
                currentIpc = horizontalNodesList.get(districtNodePosition).getdNodeList().getCurrentIpc();
                Log.e(TAG, "remove: " + districtNodeBeans.size());
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
                // The flat snapshot is split back into the per-type lists, so later total checks
                // and load-more see the restored counts.
                data.addAll(districtNodeBeans);
                for (Object object : data) {
                    if (object instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        dirData.add(object);
                    } else if (object instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrData.add(object);
                    } else if (object instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcData.add(object);
                    }
                }
                // Restored levels count as district levels, so a later refresh or rename reload
                // calls initDataDistrict rather than initDataNvrIpc.
                nvrIpcOrDistrictIpc = 1;
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.setEnableLoadMore(true);
                mNodesAdapter.loadMoreComplete();
            }
            if (position == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(districtNodePosition).getName();
            }
            civDevBkNv.setImageResource(position != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);

            tvDevCity.setText(nodeName);
            tvDevNum.setText("(" + horizontalNodesList.get(districtNodePosition).getOnline() + "/" + horizontalNodesList.get(districtNodePosition).getAllNum() + ")");
            // Clears every entry above position in place. For example, size 4 and position 1
            // removes indices 2 and 3.
            if (size > (position + 1)) {
                horizontalNodesList.subList((position + 1), size).clear();
            }

            // Jumps to the first row and zeroes scrollY before scrolling by the saved offset, so
            // the onScrolled callback rebuilds scrollY to that offset.
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(districtNodePosition).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.size());
        } else {
            // Tree path: the level's stored tree is flattened again through dealDeviceList, whose
            // result arrives asynchronously.
            GetDistricDeviceTreeBean.DataBean dataBean = horizontalNodesList.get(districtNodePosition).getdNodesList();
            if (dataBean != null) {
                dealDeviceList(dataBean);
            }
            if (position == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(districtNodePosition).getName();
            }
            civDevBkNv.setImageResource(position != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);

            tvDevCity.setText(nodeName);
            tvDevNum.setText("(" + horizontalNodesList.get(districtNodePosition).getOnline() + "/" + horizontalNodesList.get(districtNodePosition).getAllNum() + ")");
            if (size > (position + 1)) {
                horizontalNodesList.subList((position + 1), size).clear();
            }
            // Keeps the failure fallback index on the level just shown.
            nums = position;
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(districtNodePosition).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.get(districtNodePosition).getScrollY());
        }
    }

    /**
     * 处理节点和设备数量
     *
     * @param dataBean
     */
    private void dealDeviceList(GetDistricDeviceTreeBean.DataBean dataBean) {
        // Flattens a node tree through MyTaskUtils and hands the resulting rows to mNodeAdapter in
        // onPostExecut. The callback scrolls to the top entry's saved offset, then zeroes that
        // offset, so the next rebuild of the same level starts at the top unless a new offset is
        // saved. It also ends the spinner that getDistrictloading started.
        if (dataBean == null) {
            return;
        }
        task = new MyTaskUtils(new MyTaskUtils.IcallBack() {
            @Override
            public void onPostExecut(List<Object> data) {
                mNodeAdapter.setDate(data);
                rvList.scrollToPosition(0);
                scrollY = 0;
                if (horizontalNodesList.size() > 0) {
                    HorizontalNodeBeans top = horizontalNodesList.get(horizontalNodesList.size() - 1);
                    rvList.scrollBy(0, top.getScrollY());
                    top.setScrollY(0);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        task.execute(dataBean);
    }

    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Handles one tree level. It sums the level's online and total devices, seeds or updates the
     * top stack entry with those counts and the data, then renders the rows through
     * dealDeviceList.
     */
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        // A code of 0 means success. Any other code shows the message from ErrorCodeUtil and only
        // stops the spinner.
        if (TextUtils.equals("0", String.valueOf(code))) {
            GetDistricDeviceTreeBean.DataBean dataBean = bean.getData();
            if (dataBean == null) { //有可能为null
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            //计算区域和设备的数量
            int districtCount = 0;
            // districtCount accumulates online devices and deviceCount accumulates all devices.
            // Example: one district node with 5 devices, 3 of them online, plus two cameras of
            // which one has isOnline 1, gives deviceCount 7 and districtCount 4, shown as "(4/7)".
            int deviceCount = 0;

            if (dataBean.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode : dataBean.getDistrictNode()) {
                    deviceCount = deviceCount + districtNode.getDeviceCount();
                    districtCount = districtCount + districtNode.getDeviceOnlineCount();
                }
            }
            if (dataBean.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNode : dataBean.getNvrNodes()) {
                    deviceCount = deviceCount + nvrNode.getDeviceCount();
                    districtCount = districtCount + nvrNode.getDeviceOnlineCount();
                }
            }
            if (dataBean.getIpcNodes() != null) {
                // Each direct camera adds one to the total, and adds one to the online sum only
                // when isOnline is 1.
                deviceCount = deviceCount + dataBean.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode : dataBean.getIpcNodes()) {
                    if (ipcNode.getIsOnline() == 1) {
                        districtCount++;
                    }
                }
            }

            // At the root, or when the stack is empty, the stack is reset to a single root entry.
            // The next block then writes the same counts and data into that entry again.
            if (districtId == 0 || horizontalNodesList.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: " + districtId);
                HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
                horizontalNodes.setdNodesList(dataBean);
                horizontalNodes.setDistrictId(0);
                horizontalNodes.setName("主节点");
                horizontalNodes.setAllNum(deviceCount);
                horizontalNodes.setOnline(districtCount);
                horizontalNodesList.clear();
                horizontalNodesList.add(horizontalNodes);
                civDevBkNv.setImageResource(R.drawable.icon_home);
                tvDevCity.setText("主节点");
                tvDevNum.setText("(" + districtCount + "/" + deviceCount + ")");
            }
            // At deeper levels this fills the entry pushed by the tap handler with the counts and
            // data just received.
            if (horizontalNodesList.size() != 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);

                Log.e(TAG, "getDistrictsSuccess: " + deviceCount + " " + districtCount);
                horizontalNodeBeans.setAllNum(deviceCount);
                horizontalNodeBeans.setOnline(districtCount);
                horizontalNodeBeans.setdNodesList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                // nums points at the newest stack entry so a later failure can pop back to it. At
                // the root nums is 0, so a failure one level down pops back to the root.
                nums = horizontalNodesList.size() - 1;
                tvDevNum.setText("(" + districtCount + "/" + deviceCount + ")");
            }
            dealDeviceList(dataBean);
        } else {
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void getDistrictsFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        //失败再移除
        if (nums < horizontalNodesList.size() - 1) {
            districtId = horizontalNodesList.get(nums).getDistrictId();
            remove(nums);
        }
    }

    @Override
    public void updateSuccess(BaseBean bean) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void districtinfoPageLoading() {
        if (!isLoadMode) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean bean) {
        // Captured first because initDataNvr(false) further down resets isLoadMode, which would
        // otherwise make a load-more response scroll to the top.
        boolean loadMore = isLoadMode;
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            DistrictinfoBean.DataBean data = bean.getData();
            int total = data.getTotal();
            // A fresh load empties every row list, including NVR and camera rows left from the
            // previous level.
            if (!isLoadMode) {
                this.data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
            }
            if (dirData.size() < total) {
                dirData.addAll(data.getRecords());
                // At the root the stack is reset to one root entry, using the counts the server
                // sends with the page.
                if (districtId == 0 || horizontalNodesList.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: " + districtId);
                    mCurrentDeviceOnlineCount = data.getCurrentDeviceOnlineCount();
                    mCurrentDeviceCount = data.getCurrentDeviceCount();
                    HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
                    horizontalNodes.setDistrictId(0);
                    Log.e(TAG, "districtinfoPageSuccess: " + nodeName + "(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                    horizontalNodes.setName(nodeName);
                    horizontalNodes.setOnline(mCurrentDeviceOnlineCount);
                    horizontalNodes.setAllNum(mCurrentDeviceCount);
                    horizontalNodesList.clear();
                    horizontalNodesList.add(horizontalNodes);
                    civDevBkNv.setImageResource(R.drawable.icon_home);
                    tvDevCity.setText(nodeName);
                    tvDevNum.setText("(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                }
                this.data.addAll(data.getRecords());

                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                // The district count is already at the total, e.g. 30 of 30 after a load-more.
                // Rows are still appended, then the chain moves on to NVRs; at the root the list
                // ends, and NVRs and cameras are not requested there.
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                //加载NVR
                if (districtId != 0) {
                    initDataNvr(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }

            }
            if (!loadMore) {
                rvList.scrollToPosition(0);
                scrollY = 0;
            }
        } else {
            ToastManager.show("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            // A non-zero code leaves the rows as they are and marks the load-more footer as
            // failed.
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtinfoPageFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mNodesAdapter.loadMoreFail();
        try {
            // Logs the error through java.util.logging; the toast sits in finally to show either
            // way.
            Logger.getLogger("districtinfoPageFailed").warning(error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {

    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean bean) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            NvrInfoBean.DataBean data = bean.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                nvrData.clear();
            }
            if (nvrData.size() < total) {
                nvrData.addAll(data.getRecords());
                this.data.addAll(data.getRecords());

                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                //加载对应区域Ipc
                if (districtId != 0) {
                    initDataDistrictIpc(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            mNodesAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mNodesAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!isLoadMode) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {

            IpcInfoMoreBean.DataBean data = bean.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                this.data.clear();
            }
            this.data.addAll(data.getRecords());
            mNodesAdapter.notifyDataSetChanged();

            if (this.data.size() < total) {
                mNodesAdapter.loadMoreComplete();
            } else {
                mNodesAdapter.loadMoreEnd();
            }
            // Only fresh loads jump to the first row; scrollY is not reset in this handler.
            if (!isLoadMode) {
                rvList.scrollToPosition(0);
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mNodesAdapter.loadMoreFail();
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {

    }

    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean bean) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            IpcInfoMoreBean.DataBean data = bean.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                ipcData.clear();
            }
            if (ipcData.size() < total) {
                ipcData.addAll(data.getRecords());
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreEnd();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空" + "   " + bean.getMsg());
            ToastManager.show("请求数据出错");
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String error) {
        //下拉刷新 停止
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        mNodesAdapter.loadMoreFail();
        try {
            Logger.getLogger("districtIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备获取失败");
        }
    }


    @OnClick({R.id.ll_captuer_black, R.id.iv_dev_more, R.id.civ_dev_bk_nv, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_captuer_black:
                finish();

                break;
            case R.id.layout_search:
                Utils.gotoActivity(this, SearchActivityVtwo.class);
                break;
            case R.id.civ_dev_bk_nv:
                // Back needs at least two entries. It targets the entry below the top, e.g. index
                // 1 when there are 3 entries, after setting districtId to that entry's id as
                // remove() expects.
                if (horizontalNodesList.size() >= 2) {
                    HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 2);
                    districtId = horizontalNodeBeans.getDistrictId();
                    LogManager.e("取 districtId = " + districtId);
                    remove(horizontalNodesList.size() - 2);

                }
                break;
            case R.id.iv_dev_more:

                // The popup is built from horizontalNodesList itself, so the position it reports
                // is used directly as a stack index for remove().
                ListMorePopup listMorePopup = new ListMorePopup(this, horizontalNodesList);
                listMorePopup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position) {

                        if (horizontalNodesList.size() == 0) {
                            return;
                        }

                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(position);

                        districtId = horizontalNodeBeans.getDistrictId();
                        LogManager.e("取 districtId = " + districtId);

                        remove(position);
                    }
                });

                new XPopup.Builder(this).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(listMorePopup)
                        .show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (horizontalNodesList.size() == 0 || horizontalNodesList.size() == 1) {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                //对应3.0.14以上的版本
                districtId = 0;
                initDataDistrict(false);
            } else {
                Map<String, Integer> params = new HashMap<String, Integer>(2);
                params.put("nodeId", 0);
                params.put("nodeType", 1);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        } else {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrict(false);
                }
            } else {
                Map<String, Integer> params = new HashMap<String, Integer>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // 刷新页面
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrict(false);
                }
            } else {
                Map<String, Integer> params = new HashMap<String, Integer>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            if (data.size() == 0) {
                return;
            }
            if (data.get(data.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                initDataDistrict(true);
            } else if (data.get(data.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                initDataNvr(true);
            } else if (data.get(data.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(true);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrictIpc(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        //正在加载更多数据不能做操作
        if (mNodesAdapter.isLoading()) {
            return;
        }
        if (data.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            nvrIpcOrDistrictIpc = 1;
            if (districtId == 0) {
                // The snapshot copies data into a new list, so later clears of data leave it
                // intact. At the root it is written to index 0, elsewhere to the top entry.
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> records = new ArrayList<>();
                records.addAll(this.data);
                dataBean.setDistrictNode(records);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                horizontalNodeBeans.setdNodeList(dataBean);
                horizontalNodesList.set(0, horizontalNodeBeans);


            } else {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> records = new ArrayList<>();
                records.addAll(this.data);
                dataBean.setDistrictNode(records);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                horizontalNodeBeans.setdNodeList(dataBean);

                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            DistrictinfoBean.DataBean.RecordsBean recordsBean =
                    (DistrictinfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = recordsBean.getDistrictName();
            districtId = recordsBean.getDistrictId();
            if ((horizontalNodesList.size() - 1) >= 0) {
                //存储
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            String districtName = nodeName;
            HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
            horizontalNodes.setName(districtName);
            horizontalNodes.setOnline(recordsBean.getDeviceOnlineCount());
            horizontalNodes.setAllNum(recordsBean.getDeviceCount());
            horizontalNodes.setDistrictId(districtId);
            LogManager.e("存 districtId = " + districtId);
            horizontalNodesList.add(horizontalNodes);
            tvDevCity.setText(districtName);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevNum.setText("(" + recordsBean.getDeviceOnlineCount() + "/" + recordsBean.getDeviceCount() + ")");

            // Fresh load of the tapped district; districtinfoPageSuccess may then continue to its
            // NVRs and cameras.
            initDataDistrict(false);
        } else if (data.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            // Marks the level as NVR cameras, so refresh and rename reloads call initDataNvrIpc.
            nvrIpcOrDistrictIpc = 0;
            if (districtId == 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> records = new ArrayList<>();
                records.addAll(this.data);
                dataBean.setDistrictNode(records);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                horizontalNodeBeans.setdNodeList(dataBean);
                horizontalNodesList.set(0, horizontalNodeBeans);


            } else {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> records = new ArrayList<>();
                records.addAll(this.data);
                dataBean.setDistrictNode(records);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                horizontalNodeBeans.setdNodeList(dataBean);

                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            NvrInfoBean.DataBean.RecordsBean recordsBean =
                    (NvrInfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = recordsBean.getDeviceName();
            // The NVR's device id becomes districtId, which initDataNvrIpc then sends.
            districtId = recordsBean.getDeviceId();
            if ((horizontalNodesList.size() - 1) >= 0) {
                //存储
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }


            String districtName = nodeName;
            HorizontalNodeBeans horizontalNodes = new HorizontalNodeBeans();
            horizontalNodes.setName(districtName);
            horizontalNodes.setDistrictId(districtId);
            LogManager.e("存 districtId = " + districtId);
            horizontalNodes.setNvrDeviceList(true);
            horizontalNodesList.add(horizontalNodes);
            tvDevCity.setText(districtName);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            // NVR levels show no count, because this entry is given no online or total values.
            tvDevNum.setText("");

            initDataNvrIpc(false);
        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean =
                    (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            // Outside selection mode a tap opens playback: deviceStandType 2 opens
            // CasCadeRecordVideoActivity, and any other value opens CloudRecordVideoActivity.
            if (!mNodesAdapter.isCanCheck()) {
                //List页面UI 不可以批量添加
                Intent intent = new Intent();

                if (ipcNodesBean != null && ipcNodesBean.getDeviceStandType() == 2) {
                    //使用级联产品
                    intent.setClass(CloudVideoListActivity.this, CasCadeRecordVideoActivity.class);
                } else {
                    intent.setClass(CloudVideoListActivity.this, CloudRecordVideoActivity.class);
                }

                intent.putExtra("deviceNum", ipcNodesBean.getDeviceNum());
                intent.putExtra("deviceName", ipcNodesBean.getDeviceName());
                intent.putExtra("deviceId", ipcNodesBean.getDeviceId());
                startActivity(intent);
            } else {
                //List页面UI 可以批量添加操作
                if (mNodesAdapter.getCheckList().size() > 0) {
                    // Before toggling, the tapped row's check flag is synced with the adapter's
                    // check list by device number.
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean selectIpcNodesBean : mNodesAdapter.getCheckList()) {
                        if (TextUtils.equals(selectIpcNodesBean.getDeviceNum(), ipcNodesBean.getDeviceNum())) {
                            ipcNodesBean.setCheck(true);
                        }
                    }
                }
                ImageView ivDeviceCheck = (ImageView) view.findViewById(R.id.iv_device_check);
                // Selection holds at most 4 cameras. Below 4, offline cameras are refused and the
                // others toggle; at 4, a checked camera can be unchecked and an unchecked one gets
                // a toast. Example: with 4 checked, tapping a fifth shows the limit, and tapping a
                // checked one leaves 3.
                if (mNodesAdapter.getCheckList().size() < 4) {
                    //离线状态不能选择
                    if (ipcNodesBean.getIsOnline() == 0) {
                        ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }
                    //不在集合，就选中，在集合就取消
                    if (!mNodesAdapter.find(ipcNodesBean)) {
                        ipcNodesBean.setCheck(true);
                        mNodesAdapter.getCheckList().add(ipcNodesBean);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        ipcNodesBean.setCheck(false);
                        mNodesAdapter.rmove(ipcNodesBean);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                    }
                } else {
                    //选中的满了
                    if (mNodesAdapter.find(ipcNodesBean)) {
                        ipcNodesBean.setCheck(false);
                        mNodesAdapter.rmove(ipcNodesBean);
                        ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                    } else {
                        //超过4个
                        ToastManager.show("一次最多只能添加4台");
                    }
                }
            }
        }
    }
}
