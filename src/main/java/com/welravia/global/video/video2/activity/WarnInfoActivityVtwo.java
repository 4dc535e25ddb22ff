/*
 * Shows a device's alarm records as a paged list, reloads it on a swipe down, appends a page when
 * the user scrolls to the end, and lets a tapped unread alarm be marked read. Requests go through
 * the presenter with a header map and a parameter map, and the presenter answers through this
 * class's view callbacks. The isLoadMore flag is set before each list request. It decides whether
 * a response replaces or extends the list, and whether errors go to the tip view or to the
 * adapter's load-more footer. The list field is the adapter's backing data, so it is edited in
 * place and the adapter is then notified.
 */
package com.welravia.global.video.video2.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.adapter.WarnInfoVtwoAdapter;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;
import com.welravia.global.video.video2.mvp.presenter.WarnInfoPresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.WarnInfoViewVtwo;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter class named in the annotation is created by the MVP base class and reached through
 * getMvpPresenter.
 */
@CreatePresenter(WarnInfoPresenterVtwo.class)
public class WarnInfoActivityVtwo extends AbstractMvpAppCompatActivity<WarnInfoViewVtwo, WarnInfoPresenterVtwo> implements WarnInfoViewVtwo, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

  /**
   * These four view fields are filled by ButterKnife.bind in initUI and are null before that.
   */
  TitleBar titleBar;
  RecyclerView rvWarnInfo;
  SwipeRefreshLayout swipeRefreshLayout;
  TipView tipView;

  private WarnInfoVtwoAdapter adapter;

  /**
   * One-based page number sent as pageNum. It resets to 1 on a refresh and goes up by one for each
   * load-more.
   */
  private int current = 1;
  private int size = 20;
  /**
   * Mode of the list request in flight: true when appending a page, false for the first load or a
   * refresh.
   */
  private boolean isLoadMore;
  /**
   * Shared with the adapter as its data and never reassigned.
   */
  private List<WarnInfoVtwoBean.PageInfoBean.ListBean> list = new ArrayList<>();

  DistrictTreeBean.ResultBean.DeviceListBean device;

  /**
   * Position of the last tapped row, read when the mark-read reply arrives. It stays -1 until the
   * first tap.
   */
  private int clickPos = -1;
  /**
   * Row to remove after a successful delete. While it is -1, deleteSuccess removes nothing.
   */
  private int longClickPos = -1;

  /**
   * Loading dialog shown while a mark-read or delete request runs. Dismissing it interrupts the
   * request.
   */
  private LoadingPopupView mLoadingPopup;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_warn_info);
    // Order matters: the views are bound before the list is set up, and the adapter exists before
    // the first response arrives.
    initUI();
    initRv();
    initData(false);
  }

  private void initData(boolean isLoadMore) {
    if (isLoadMore) {
      // For example, after the first page current goes from 1 to 2, so the next request asks for
      // pageNum 2 with pageSize 20.
      current++;
    } else {
      current = 1;
    }
    device = getIntent().getParcelableExtra("device");
    // With no "device" extra, no request is sent and the screen shows nothing.
    if (device == null) {
      return;
    }
    String deviceId = device.getDeviceNum();
    Map<String, String> params = new HashMap<>();
    params.put("v", "2.1");
    params.put("deviceNums", deviceId);
    params.put("pageNum", String.valueOf(current));
    params.put("pageSize", String.valueOf(size));
    getMvpPresenter().getWarnInfoRequest(Utils.getHeaderMap(), params);
  }

  private void initRv() {
    LinearLayoutManager mgr = new LinearLayoutManager(this);
    rvWarnInfo.setLayoutManager(mgr);
    adapter = new WarnInfoVtwoAdapter(R.layout.layout_item_warn_info, list);
    rvWarnInfo.setAdapter(adapter);
    // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
    adapter.setOnLoadMoreListener(this, rvWarnInfo);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemLongClickListener(this);
  }

  private void initUI() {
    ButterKnife.bind(this);
    // The title bar's left button closes the activity.
    titleBar.setCenterText("告警信息")
        .setOnLeftClickListener(this::finish);
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    clickPos = position;
    // Returns on an empty list, but clickPos has already been recorded.
    if (list.size() == 0) {
      return;
    }
    WarnInfoVtwoBean.PageInfoBean.ListBean listBean = list.get(position);
    String warnInfo = listBean.getAlarmDescription();
    device.getDeviceId();
    String deviceNum = listBean.getDeviceNum();
    String alarmMethod = Utils.getAlarmMethod(listBean.getAlarmMethod());
    String alarmPriority = Utils.getAlarmPriority(listBean.getAlarmPriority());
    String alarmTime = listBean.getAlarmTime();
    int hasRead = listBean.getIsRead();
    // Builds the detail text with one "label: value" line per field.
    StringBuffer sb = new StringBuffer();
    sb.append("设备编号: ").append(deviceNum).append("\n")
        .append("告警内容: ").append(warnInfo).append("\n")
        .append("告警方式: ").append(alarmMethod).append("\n")
        .append("告警级别: ").append(alarmPriority).append("\n")
        .append("告警时间: ").append(alarmTime).append("\n");
    // An isRead value of 0 means unread. Only then does the dialog offer a mark-read button;
    // otherwise it shows just a close button.
    if (hasRead == 0) {
      // 未读
      new XPopup.Builder(this)
          .asConfirm("告警详情", sb.toString(), "关闭", "已读", () -> {
            // Runs only when the mark-read button is pressed, and sends the row's alarm id.
            Map<String, String> map = new HashMap<>();
            map.put("v", "2.1");
            map.put("deviceAlarmIds", String.valueOf(listBean.getDeviceAlarmId()));
            getMvpPresenter().setHasReadRequest(Utils.getHeaderMap(), map);
          }, null, false)
          .show();
    } else {
      // 已读
      new XPopup.Builder(this)
          .asConfirm("告警详情", sb.toString(), "", "关闭",
              null, null, true)
          .show();
    }
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    // Consumes the long press, so no normal click follows it; nothing else happens.
    return true;
  }

  /*------ 下拉刷新 --------*/
  @Override
  public void onRefresh() {
    isLoadMore = false;
    initData(false);
  }

  /*------ 加载更多 --------*/
  @Override
  public void onLoadMoreRequested() {
    isLoadMore = true;
    initData(true);
  }

  @Override
  public void loading() {
    // During a load-more the adapter's footer shows progress, so the swipe spinner is shown only
    // for the first load and for refreshes.
    if (swipeRefreshLayout != null && !isLoadMore) {
      swipeRefreshLayout.setRefreshing(true);
    }
  }

  @Override
  public void loadWarnListSuccess(WarnInfoVtwoBean data) {
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
    // On a null response a refresh shows the no-data tip, while a load-more leaves the footer as
    // it is.
    if (data == null) {
      if (!isLoadMore) {
        tipView.showNoData();
      }
      return;
    }
    // A return code of "1" marks a successful list reply.
    if (TextUtils.equals("1", data.getReturnCode())) {
      WarnInfoVtwoBean.PageInfoBean pageInfo = data.getPageInfo();
      if (pageInfo == null || adapter == null) {
        return;
      }
      int total = pageInfo.getTotal();
      List<WarnInfoVtwoBean.PageInfoBean.ListBean> data1 = pageInfo.getList();
      // On refresh an empty page clears the old rows and tipView shows its no-data state.
      if (data1 != null && !data1.isEmpty()) {
        if (!isLoadMore) {
          list.clear();
        }
        tipView.hide();
        list.addAll(data1);
        adapter.notifyDataSetChanged();
      } else {
        if (!isLoadMore) {
          list.clear();
          adapter.notifyDataSetChanged();
          tipView.showNoData();
        }
      }
      // Worked example: with total 45 and size 20, pages 1 and 2 leave 40 rows, and 40 < 45 keeps
      // load-more on. Page 3 brings the list to 45, so loadMoreEnd stops further requests.
      if (list.size() < total) {
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreEnd();
      }
    } else {
      // Server-side failure: on a refresh its message goes to the tip view; on a load-more the
      // footer is put in its failed state.
      if (!isLoadMore) {
        tipView.showNoData(data.getMsg());
      } else if (adapter != null) {
        adapter.loadMoreFail();
      }
    }
  }

  @Override
  public void loadWarnListFailed(String msg) {
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
    LogManager.e("告警信息获取失败:", msg);
    // Network failure: a refresh shows the no-connection tip and a load-more marks the footer
    // failed. Rows already shown stay.
    if (!isLoadMore) {
      tipView.showNoConnect();
    } else {
      if (adapter != null) {
        adapter.loadMoreFail();
      }
    }
  }

  @Override
  public void setHasRead() {
    // A new loading popup is built for each request. Because dismissing it by any path calls
    // interruptHttp, closing it early cancels the request.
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
          public void onCreated() {
          }
          @Override
          public void beforeShow() {
          }
        })
        .asLoading("提交中...");
    mLoadingPopup.show();
  }

  @Override
  public void setHasReadSuccess(BaseVtwoBean data) {
    if (mLoadingPopup != null) {
      mLoadingPopup.dismiss();
    }
    // On success the tapped row's isRead becomes 1 and only that row is redrawn.
    if (TextUtils.equals("1", data.getReturnCode())) {
      ToastManager.show("已标记为已读");
      if (clickPos == -1) {
        return;
      }
      list.get(clickPos).setIsRead(1);
      adapter.notifyItemChanged(clickPos);
    } else {
      list.get(clickPos).setIsRead(0);
      ToastManager.show("操作失败:" + data.getMsg());
    }
  }

  @Override
  public void setHasReadFailed(String msg) {
    if (mLoadingPopup != null) {
      mLoadingPopup.dismiss();
    }
    list.get(clickPos).setIsRead(0);
    // Messages containing "403" get a no-permission toast; any other message is shown as it is.
    if (msg.contains("403")) {
      ToastManager.show("无操作权限");
    } else {
      ToastManager.show("操作失败:" + msg);
    }
  }

  @Override
  public void deleting() {
    // The same loading popup as setHasRead, used for delete requests.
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
          public void onCreated() {
          }
          @Override
          public void beforeShow() {
          }
        })
        .asLoading("提交中...");
    mLoadingPopup.show();
  }

  @Override
  public void deleteSuccess(BaseBean data) {
    if (mLoadingPopup != null) {
      mLoadingPopup.dismiss();
    }
    if (data == null) {
      return;
    }
    String code = data.getCode();
    Integer.valueOf(code);
    // Delete replies use code "0" for success, unlike the "1" used by the list and mark-read
    // replies.
    if (TextUtils.equals("0", code)) {
      ToastManager.show("删除成功");
      if (longClickPos == -1) {
        return;
      }
      // Taken before the removal, so the notified range runs from the removed position to the old
      // end of the list.
      int size = list.size();
      list.remove(longClickPos);
      adapter.notifyItemRangeChanged(longClickPos, size - longClickPos);
    } else {
      ToastManager.show("删除失败: " + data.getMsg());
    }
  }

  @Override
  public void deleteFailed(String msg) {
    if (mLoadingPopup != null) {
      mLoadingPopup.dismiss();
    }
    if (msg.contains("403")) {
      ToastManager.show("无操作权限");
    } else {
      ToastManager.show("删除失败:" + msg);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels any request still in flight through the presenter when the screen is destroyed.
    getMvpPresenter().interruptHttp();
  }
}
