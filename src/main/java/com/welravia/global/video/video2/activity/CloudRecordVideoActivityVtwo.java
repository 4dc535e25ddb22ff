/*
 * Shows the cloud recordings of the device passed in the launching intent as a paged list, and
 * plays the chosen one in an embedded player. onCreate sets up the title bar, the player and the
 * list, then asks the presenter for page 1; results arrive through the getRecordList* view
 * callbacks, which fill the one list the adapter displays. Pull-to-refresh and the time-range
 * popup restart from page 1, while scrolling to the end asks for the next page. The isLoadMore
 * field, set before each request, tells the callbacks whether to replace or append and whether to
 * roll the page counter back on failure.
 */
package com.welravia.global.video.video2.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.DeviceSpace;
import com.welravia.global.video.utils.Density2;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.adapter.RecordListVtwoAdapter;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.RecordListBean;
import com.welravia.global.video.video2.mvp.presenter.RecordListPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.RecordListViewVtwo;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.welravia.player.SpeedControlVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(RecordListPresenterVtwo.class)
public class CloudRecordVideoActivityVtwo extends AbstractMvpAppCompatActivity<RecordListViewVtwo, RecordListPresenterVtwo> implements RecordListViewVtwo, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.gsyVideoPlayer)
    SpeedControlVideoView gsyVideoPlayer;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tipView)
    TipView tipView;

    /**
     * Set true once a video reports prepared; onDestroy releases the player only in that case.
     */
    private boolean isPlay;

    private RecordListVtwoAdapter mAdapter;

    /**
     * Stays null when the intent carries no device, and then no record request is ever sent.
     */
    private String mDeviceNum;

    private OrientationUtils orientationUtils;//屏幕旋转
    private DistrictTreeBean.ResultBean.DeviceListBean device;

    /**
     * One-based page number sent as pageNum; it is raised before a load-more request and lowered
     * again if that request fails, so it points back at the last page that loaded.
     */
    private int current = 1;

    private int size = 20;

    /**
     * The adapter holds this same instance, so it is only changed in place (clear, addAll) and
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<RecordListBean.PageInfoBean.ListBean> list = new ArrayList<>();

    /**
     * Makes the first non-empty result auto-play its first recording once; later refreshes leave
     * playback alone.
     */
    private boolean isFirst = true;

    /**
     * Empty start or end time means no time filter is sent; both must be set for the range to
     * apply.
     */
    private String startTime = "";

    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_record_video);
        ButterKnife.bind(this);
        titleBar.setVisibility(View.VISIBLE); // the layout is CloudRecordVideoActivity's too, which has no title bar
        //初始化UI
        initUI();
        //初始化视频设置
        initVideoView();
        //初始化RecyclerView
        initRv();
        //读取设备并获取录像列表
        getDeviceSpaceRequest();

        Density2.cancelAdaptScreen(this);
    }

    public SelectTimePopupWindow popupWindow;

    private void initVideoView() {
        //开启变速播放与精准seek
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(4, "soundtouch", 1));
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        GSYVideoManager.instance().setOptionModelList(list);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);//返回键隐藏
        //屏幕旋转
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        // Rotation stays off until onPrepared turns it on, so turning the phone before any video
        // is loaded does nothing.
        orientationUtils.setEnable(false);
        // The callbacks and options are attached to gsyVideoPlayer by build() at the end of this
        // chain.
        new GSYVideoOptionBuilder().setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        }).setLockClickListener((view, lock) -> {
            // Locking the player screen also freezes rotation; unlocking turns it back on.
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        }).setCacheWithPlay(true).build(gsyVideoPlayer);

        //全屏
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            gsyVideoPlayer.startWindowFullscreen(CloudRecordVideoActivityVtwo.this, true, true);
        });
        gsyVideoPlayer.setTake(new SpeedControlVideoView.onClickTake() {
            @Override
            public void takePhoto() {
                // Names have second resolution, e.g. "pic" plus 14 digits; a second shot within
                // the same second finds the file existing, deletes it and overwrites it.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "PicturesVideo";
                Log.e("filePath", "takePhoto: "+filename );
                File file = new File(filename);
                if (!file.exists()) {
                    file.mkdir();
                }
                File file1 = new File(file, "pic" + format.format(new Date()) + ".jpg");
                if (file1.exists()) {
                    file1.delete();
                }
                try {
                    // The empty file is created before saveFrame writes into it; an IOException
                    // here is only logged and no toast is shown.
                    file1.createNewFile();

                    gsyVideoPlayer.saveFrame(file1, new GSYVideoShotSaveListener() {
                        @Override
                        public void result(boolean success, File file) {
                            // Only success is reported; a failed frame save shows nothing.
                            if (success) {
                                Toast.makeText(getApplicationContext(), "云录像截图保存路径:手机存储/PicturesPicturesVideo", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Portrait is restored first; if the player was in window fullscreen,
            // backFromWindowFull leaves it and consumes the press, otherwise the activity closes.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(layoutManager);
        rvRecordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Passing the field list itself lets getRecordListSuccess update the adapter by mutating
        // it.
        mAdapter = new RecordListVtwoAdapter(R.layout.layout_item_record, list);
        rvRecordList.setAdapter(mAdapter);
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when its end is
        // reached.
        mAdapter.setOnLoadMoreListener(this, rvRecordList);
        mAdapter.setOnItemClickListener(this);
    }

    //读取传入的设备并获取录像列表
    private void getDeviceSpaceRequest() {
        // Reads the Parcelable extra "device"; if it is absent the request below returns at its
        // guard, so the list stays empty and no spinner appears.
        device = getIntent().getParcelableExtra("device");
        if (device != null) {
            mDeviceNum = device.getDeviceNum();
        }
        getRecordListRequest(false);
    }

    private void initUI() {
        ButterKnife.bind(this);
        titleBar.setCenterText("云录像").setRightVisible(true)
                .setRightImage(R.drawable.timechoicex)
                .setOnRightClickListener(new TitleBar.OnRightClickListener() {
                    @Override
                    public void onClickRight() {
                        Log.e(TAG, "onClickRight: " + "timeChange");
                        // A fresh popup is built on each tap; a chosen range reloads from page 1
                        // in replace mode.
                        popupWindow=new SelectTimePopupWindow(MyApplication.getContext());
                        popupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                            @Override
                            public void RefreshCloudRecordEvnet(String startTime1, String endTime1) {
                                startTime=startTime1;
                                endTime=endTime1;
                                // The field must be reset before requesting because the result
                                // callbacks read it, not the parameter.
                                isLoadMore = false;
                                getRecordListRequest(false);
                            }
                        });
                        popupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);

                    }
                });
        titleBar.setOnLeftClickListener(this::finish);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    //获取录像列表
    private void getRecordListRequest(boolean isLoadMore) {
        // No device number means no request and no loading state.
        if (TextUtils.isEmpty(mDeviceNum)) {
            return;
        }
        // E.g. after pages 1 and 2 loaded, a load-more sends pageNum 3, while a refresh sends 1
        // again.
        if (!isLoadMore) {//不是加载更多,就重置为1
            current = 1;
        } else {
            current++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("v", "2.1");
        params.put("deviceNum", mDeviceNum);
        params.put("resultType", "0");
        params.put("pageNum", String.valueOf(current));
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        params.put("spaceflag", "0");
        // Headers come from Utils.getHeaderMap; the answer arrives in getRecordListLoading and
        // then getRecordListSuccess or getRecordListFailed.
        getMvpPresenter().getRecordList(Utils.getHeaderMap(), params);
    }

    /**
     * Separate from the request parameter: callers set it before each request, and the result
     * callbacks use it to choose replace or append and whether to roll back current.
     */
    private boolean isLoadMore;

    @Override
    public void onRefresh() {
        isLoadMore = false;
        getRecordListRequest(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        getRecordListRequest(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a click landing while the list is empty.
        if (list.size() == 0) return;
        //列表播放
        GSYVideoManager.instance().stop();
        gsyVideoPlayer.setUp(list.get(position).getHttpUri(), true, "");
        gsyVideoPlayer.startPlayLogic();
        // Marks the clicked row so the adapter can show which recording is playing.
        mAdapter.setCheckPos(position);
    }

    @Override
    public void getDeviceSpaceLoading() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getDeviceSpaceFailed(String msg) {

    }


    @Override
    public void getDeviceSpaceSuccess(DeviceSpace info) {

    }

    @Override
    public void getRecordListLoading() {
        // The top spinner only shows for page-1 loads; load-more uses the adapter's own footer.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !isLoadMore) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getRecordListSuccess(RecordListBean info) {
        // The spinner is stopped first, whatever the outcome.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (info == null) return;
        String resultCode = info.getReturnCode();
        // Only return code "1" is treated as success; anything else goes to the error branch
        // below.
        if (TextUtils.equals("1", resultCode)) {
            RecordListBean.PageInfoBean pageInfo = info.getPageInfo();
            if (pageInfo == null) return;
            int total = pageInfo.getTotal();
            // This local list shadows the field; this.list is the adapter's list.
            List<RecordListBean.PageInfoBean.ListBean> list = pageInfo.getList();
            if (list == null || list.isEmpty()) {
                // An empty page in replace mode clears the list and shows the no-data tip; an
                // empty load-more page changes nothing.
                if (!isLoadMore) {
                    this.list.clear();
                    mAdapter.notifyDataSetChanged();
                    tipView.showNoData();
                }
            } else {
                if (!isLoadMore) {
                    this.list.clear();
                }
                if (isFirst) {
                    gsyVideoPlayer.setUp(list.get(0).getHttpUri(), true, "");
                    gsyVideoPlayer.startPlayLogic();
                    isFirst = false;
                }
                tipView.hide();
                this.list.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            // E.g. total 45 with 20 per page: after pages 1 and 2 there are 40 rows, so loading
            // stays open; after page 3 there are 45, so loadMoreEnd stops further requests.
            if (this.list.size() < total) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {//错误
            // A non-success code in replace mode shows no-data but leaves the old rows; in
            // load-more mode the page counter is rolled back so the same page is asked for again.
            if (!isLoadMore) {
                tipView.showNoData();
            } else {
                current--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getRecordListFailed(String msg) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        // A failed request in replace mode shows the no-connection tip; in load-more mode it rolls
        // back current and marks the footer failed.
        if (!isLoadMore) {
            tipView.showNoConnect();
        } else {
            current--;
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Density2.setAppOrientation(this);
        if (isPlay) {
            // The player is released only if some video was prepared.
            gsyVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) orientationUtils.releaseListener();
        // Posts the "RefreshVideo" event so other subscribers can refresh once this screen is
        // closed.
        LiveEventBus.get("RefreshVideo").post("RefreshVideo");
    }
}
