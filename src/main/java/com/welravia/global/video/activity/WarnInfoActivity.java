/*
 * Shows a paged, pull-to-refresh list of alarm records for the one device id passed in the
 * launching intent, opens a detail dialog for a tapped record, and lets the user mark unread
 * records as read. Pull-to-refresh, load-more and a tap on the tip view all go through initData,
 * which sets the page number and hands the query to the presenter. The results arrive in
 * loadWarnListSuccess or loadWarnListFailed, which use the shared isLoadMore flag to decide
 * whether to replace or extend the list shown by the adapter. Item taps record clickPos so the
 * read-status callbacks know which row to update, and any pending request is interrupted when a
 * loading popup closes or the activity is destroyed.
 */
package com.welravia.global.video.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.WarnInfoAdapter;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.WarnInfoBean;
import com.welravia.global.video.mvp.presenter.WarnInfoPresenter;
import com.welravia.global.video.mvp.resultView.WarnInfoView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(WarnInfoPresenter.class)
public class WarnInfoActivity extends AbstractMvpAppCompatActivity<WarnInfoView, WarnInfoPresenter>
        implements WarnInfoView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Page number sent as "current": it starts at 1, is reset to 1 on refresh and is incremented
     * before each load-more request.
     */
    private int current=1;
    /**
     * Page size sent as "size". With 20 per page and a total of 45, pages 1 to 3 are fetched
     * before loadMoreEnd stops further requests.
     */
    private int size = 20;
    private WarnInfoAdapter adapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the empty check so that setHasReadSuccess and setHasReadFailed can later
        // find the tapped row.
        clickPos = position;
        // This local shadows the page-size field and counts only the loaded rows.
        int size = list.size();
        if(size == 0)
            return;
        WarnInfoBean.DataBean.RecordsBean recordsBean = list.get(position);

        String alarmDescription = recordsBean.getAlarmDescription();
        recordsBean.getDeviceId();
        String deviceNum = recordsBean.getDeviceNum();
        // Utils turns the numeric method and priority codes into display text.
        String alarmMethod = Utils.getAlarmMethod(recordsBean.getAlarmMethod());
        String alarmPriority = Utils.getAlarmPriority(recordsBean.getAlarmPriority());
        String alarmTime = recordsBean.getAlarmTime();
        int IsRead = recordsBean.getIsRead();

        StringBuffer sb= new StringBuffer();
        sb.append("设备编号: "+deviceNum+"\n");
        sb.append("告警内容: "+alarmDescription+"\n");
        sb.append("告警方式: "+alarmMethod+"\n");
        sb.append("告警级别: "+alarmPriority+"\n");
        sb.append("告警时间: ");
        // The pattern reads the time up to the seconds; a fractional part is not taken as
        // milliseconds. On a ParseException nothing is appended after the time label, and the
        // dialog is still shown.
        try {
            Date tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String result = sdf.format(tempDate);
            sb.append(result+"\n");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A value of 0 means unread. That dialog gets a second button whose callback sends the
        // mark-as-read request with the record's alarm id. Read records get a dialog with only a
        // close button and no callback.
        if(IsRead == 0){    //0未读
            new XPopup.Builder(WarnInfoActivity.this)
                    .asConfirm("告警详情", sb.toString(), "关闭", "已读"
                            , () -> {
                                // The outcome is handled by setHasReadSuccess and
                                // setHasReadFailed, which update the row at clickPos.
                                getMvpPresenter().setHasReadRequest(Utils.getHeaderMap(),String.valueOf(recordsBean.getAlarmId()));
                            },null,false).show();
        }else{
            new XPopup.Builder(WarnInfoActivity.this)
                    .asConfirm("告警详情", sb.toString(), "", "关闭"
                            , null, null,true).show();
        }
    }

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_warn_info)
    RecyclerView rvWarnInfo;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tipView)
    TipView tipView;
    /**
     * Set before every initData call and read by the result callbacks. When true, new rows are
     * appended instead of replacing the list, the swipe spinner stays off, and empty or failed
     * results leave the full-screen tip alone.
     */
    private boolean isLoadMore;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_info);
        // Makes the status bar fully transparent with dark icons.
        ImmersionBar.with(this).statusBarAlpha(0f).statusBarDarkFont(true).init();
        // The order matters: initUI binds the views through ButterKnife before initRv uses
        // rvWarnInfo and tipView, and both must run before initData, whose callbacks touch those
        // views.
        initUI();
        initRv();
        initData(false);
    }

    private void initData(boolean loadMore) {
        // The page counter changes before the deviceId check, so it moves even when no request is
        // sent.
        if(loadMore){
            current++;
        }else{
            current=1;
        }

        // The default of -1 means the intent carried no "deviceId". In that case no request is
        // made and the list stays as it was.
        deviceId = getIntent().getIntExtra("deviceId", -1);
        if(deviceId == -1)
            return;

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("deviceId", String.valueOf(deviceId));
        requestMap.put("current", String.valueOf(current));
        requestMap.put("size", String.valueOf(size));
        // Requests the newest alarms first, sorted by alarmTime in descending order.
        requestMap.put("orderDirection", "desc");
        requestMap.put("orderField", "alarmTime");
        getMvpPresenter().getWarnInfoRequest(Utils.getHeaderMap(), requestMap);
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvWarnInfo.setLayoutManager(layoutManager);
        // The adapter is built on the same list instance the callbacks fill. Because of this, list
        // is only cleared and added to, never reassigned.
        adapter = new WarnInfoAdapter(R.layout.layout_item_warn_info, list);
        rvWarnInfo.setAdapter(adapter);
        //滑到底部，进行上拉加载更多,需要给列表控件添加一个监听事件
        //添加上拉加载的回调
        adapter.setOnLoadMoreListener(this, rvWarnInfo);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        //点击提示视图时重新加载第一页
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadMore = false;
                initData(false);
            }
        });
    }

    private void initUI() {
        ButterKnife.bind(this);
        titleBar.setCenterText("告警信息").setOnLeftClickListener(() -> finish());
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        initData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        initData(true);
    }


    @Override
    public void loading() {
        // During a load-more the adapter's footer already shows progress, so the swipe spinner
        // appears only for a first page or a refresh.
        if (swipeRefreshLayout != null && !isLoadMore) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private int deviceId = -1;
    private List<WarnInfoBean.DataBean.RecordsBean> list = new ArrayList<>();

    @Override
    public void loadWarnListSuccess(WarnInfoBean warnInfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // A null response shows the no-data tip only for a first page. For a load-more the footer
        // state is left unchanged.
        if (warnInfoBean == null) {
            if (!isLoadMore) {
                tipView.showNoData();
            }
            return;
        }

        String code = String.valueOf(warnInfoBean.getCode());

        // A code of "0" means success. Any other code is treated as a server-side error.
        if (TextUtils.equals("0", code)) {
            //数据请求成功
            WarnInfoBean.DataBean data = warnInfoBean.getData();
            if (data == null) return;
            if (adapter == null) return;
            int total = data.getTotal();
            List<WarnInfoBean.DataBean.RecordsBean> records = data.getRecords();
            // On a first page, the old rows are cleared. An empty refresh clears them too and
            // shows the no-data tip.
            if (records != null && !records.isEmpty()) {
                if (!isLoadMore) {
                    list.clear();
                }
                tipView.hide();
                list.addAll(records);
                adapter.notifyDataSetChanged();
            } else {
                if (!isLoadMore) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    tipView.showNoData();
                }
            }

            //判断是否加载完全部数据
            if (list.size() < total) {
                // With 40 of 45 loaded, load-more stays enabled. At 45 or more, loadMoreEnd shows
                // the end footer and stops further requests.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            //数据请求失败
            if (!isLoadMore) {
                // Only a first-page error is reported to the user. A failed load-more with a
                // non-zero code shows the adapter's load-more-failed footer instead.
                ToastManager.show(ErrorCodeUtil.ErrorCode(Integer.valueOf(code),
                        warnInfoBean.getMsg(),
                        SPUtils.getInstance().getString("version")));
                tipView.showNoData(warnInfoBean.getMsg());
            } else {
                current--;
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void loadWarnListFailed(String error) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        LogManager.e("告警信息获取失败:", error);
        // A failed first page shows the no-connection tip, which can be tapped to retry. A failed
        // load-more shows the adapter's load-more-failed footer instead.
        if (!isLoadMore) {
            tipView.showNoConnect();
        } else {
            current--;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    private LoadingPopupView mLoadingPopup;
    private int clickPos=-1;
    @Override
    public void setHasRead() {
        // A modal loading popup shown while the mark-as-read request runs.
        mLoadingPopup = new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal, including the one in the success and failure
                        // callbacks, so closing the popup always calls interruptHttp.
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public void onCreated() {
                    }
                }).asLoading("提交中...");
        mLoadingPopup.show();
    }

    @Override
    public void setHasReadSuccess(BaseBean data) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }

        String code = data.getCode();
        int iCode = Integer.valueOf(code);
        if (TextUtils.equals("0", code)) {
            //标记已读成功
            ToastManager.show("已标记为已读");
            if(clickPos == -1) return;
            // Marks the row as read locally and redraws only that row, so the next tap on it opens
            // the close-only dialog.
            list.get(clickPos).setIsRead(1);
            adapter.notifyItemChanged(clickPos);
        } else {
            //标记已读失败
            list.get(clickPos).setIsRead(0);
            // The error code and message, together with the stored "version" value, are turned
            // into the toast text by ErrorCodeUtil.
            ToastManager.show(ErrorCodeUtil.ErrorCode(iCode,
                    "操作失败：" + data.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void setHasReadFailed(String error) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        list.get(clickPos).setIsRead(0);
        // An error text containing "403" gets a no-permission toast. Any other error is shown as
        // it is.
        if(error.contains("403"))
            ToastManager.show("无操作权限");
        else
            ToastManager.show("操作失败:" + error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any request still in flight once the activity is torn down.
        getMvpPresenter().interruptHttp();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true consumes the long press, so the adapter does not also handle it as a
        // click.
        return true;
    }

    @Override
    public void deleting() {
        // Builds the same kind of loading popup as setHasRead, in the same mLoadingPopup field, so
        // whichever request finishes dismisses it.
        mLoadingPopup = new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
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

                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public void onCreated() {
                    }
                }).asLoading("提交中...");
        mLoadingPopup.show();
    }

    /**
     * A value of -1 means no row is selected, and deleteSuccess then leaves the list untouched.
     */
    private int longClickPos=-1;
    @Override
    public void deleteSuccess(BaseBean data) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }

        if(data == null) return;

        if (TextUtils.equals("0", data.getCode())) {
            ToastManager.show("删除成功");
            if(longClickPos == -1) return;
            int size = list.size();
            // The row is removed first, then every position from it to the old end is refreshed.
            // For example, with size 10 and position 3, positions 3 to 9 (7 items) are redrawn.
            list.remove(longClickPos);
            adapter.notifyItemRangeChanged(longClickPos,size-longClickPos);
        } else {
            ToastManager.show("删除失败: " + data.getMsg());
        }
    }

    @Override
    public void deleteFailed(String error) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // The same 403 check as setHasReadFailed, but the list is not changed on this path.
        if(error.contains("403"))
            ToastManager.show("无操作权限");
        else
            ToastManager.show("删除失败:" + error);
    }

}
