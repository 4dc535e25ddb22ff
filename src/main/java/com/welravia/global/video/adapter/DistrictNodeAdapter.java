/*
 * Shows a mixed, flat list of district, NVR and IPC tree nodes in a RecyclerView, with every row
 * built from one layout. getItemViewType picks a row kind from the runtime class of each element
 * of data, and onBindViewHolder sends it to initNodeItem or initDeviceItem, which fill the icon,
 * name and status text and attach click handlers. The three typed lists are not drawn. They are
 * packed into a new DataBean for district and NVR clicks, and the district count offsets the NVR
 * position. IPC rows have an optional multi-select mode kept in checkList and matched by device
 * number, with each change reported through updateCheckState.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.global.video.R;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class DistrictNodeAdapter extends RecyclerView.Adapter<DistrictNodeAdapter.Holder> {
    private final static int TYPE_DIS = 0;
    private final static int TYPE_NVR = 1;
    private final static int TYPE_IPC = 2;
    /**
     * Static, so each constructor call overwrites the value for every instance of the adapter.
     */
    private static int Rlayout = 0;
    /**
     * Selection cap that applies only when broadcast is false.
     */
    private final static int MAX_CHECK_NUM = 4;
    /**
     * Drives both getItemCount and the row kinds. Rows are read from here, never from the three
     * typed lists below.
     */
    private List<Object> data;
    /**
     * The typed lists are used only to build the click payload and, for districtNodeList, to
     * offset NVR positions.
     */
    private List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeList;
    private List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList;
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList;
    //设备多选相关
    private boolean canCheck = false;                                                               //是否可以选择设备
    private boolean broadcast = false;                                                              //广播选择: 不限数量, 只选支持语音的设备
    private int districtListSize = 0;
    private int nodeListSize = 0;
    private int deviceListSize = 0;
    /**
     * Selected IPC beans. Membership is decided by getDeviceNum, not by object identity, except in
     * the List.remove calls in the click handler.
     */
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = new ArrayList<>(); //选中设备列表

    public DistrictNodeAdapter(int layout) {
        Rlayout = layout;
    }

    /**
     * Copies the entries into the internal list, so later edits to the caller's list have no
     * effect. There is no notify, so visible rows show the new selection only when rebound.
     */
    public void setCheckList(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList1) {
        checkList.clear();
        checkList.addAll(checkList1);
    }

    /**
     * Returns the live internal list rather than a copy, so a caller that edits it changes the
     * selection directly.
     */
    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getCheckList() {
        Log.e("TAG", "getCheckList: " + checkList.size());
        return checkList;
    }

    public interface OnDistrictAdapterItemClickListener {
        void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node, int position);

        /**
         * The position passed for an NVR row is its adapter position minus the number of
         * districts.
         */
        void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean node, int position);

        void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean node, int position);

        //更新选中设备列表的显示
        void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList);
    }

    public interface OnDistrictAdapterItemLongClickListener {
        void nodeItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean node, int position);

        /**
         * Fired on an IPC long-click. The handler returns true, so the plain click does not fire
         * afterwards.
         */
        void deviceItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean node, int position);
    }

    private OnDistrictAdapterItemClickListener onDistrictAdapterItemClickListener;
    private OnDistrictAdapterItemLongClickListener onDistrictAdapterItemLongClickListener;

    public void setOnDistrictAdapterItemClickListener(OnDistrictAdapterItemClickListener onDistrictAdapterItemClickListener) {
        this.onDistrictAdapterItemClickListener = onDistrictAdapterItemClickListener;
    }

    public void setOnDistrictAdapterItemLongClickListener(OnDistrictAdapterItemLongClickListener onDistrictAdapterItemLongClickListener) {
        this.onDistrictAdapterItemLongClickListener = onDistrictAdapterItemLongClickListener;
    }

    /**
     * This and the next two setters refresh the list, but they change only the click payload and
     * the NVR offset, not what is drawn.
     */
    public void setDistrictNodeList(List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeList) {
        this.districtNodeList = districtNodeList;
        notifyDataSetChanged();
    }

    public void setDeviceList(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> deviceList) {
        this.ipcDeviceList = deviceList;
        notifyDataSetChanged();
    }

    public void setNodeList(List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nodeList) {
        this.nvrNodeList = nodeList;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference. It must be set before binding, because getItemViewType
     * reads it without a null check.
     */
    public void setDate(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //判断items的类型，然后返回这个类型
        if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) {
            return TYPE_DIS;
        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.NvrNodesBean) {
            return TYPE_NVR;
        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            return TYPE_IPC;
        }
        return super.getItemViewType(position);
    }

    /**
     * Leaving select mode empties the selection. The full refresh rebinds every row so check icons
     * are shown or hidden to match.
     */
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
        if (!canCheck) {
            checkList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Does not refresh the list. It affects only later clicks, where it lifts the cap and requires
     * voice support.
     */
    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here; the three row kinds differ only in what the bind step sets.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_district_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        //根据类型实例化
        switch (getItemViewType(position)) {
            // A type outside the three constants binds nothing.
            case TYPE_DIS:
                initNodeItem(holder, position);
                break;
            case TYPE_NVR:
                initDeviceItem(holder, position, true);
                break;
            case TYPE_IPC:
                initDeviceItem(holder, position, false);
                break;
        }
    }


    //设备图标
    private void initDeviceItem(Holder holder, int position, boolean isNvr) {
        //区域子设备
        int districtSize = districtNodeList != null ? districtNodeList.size() : 0;
        int nodeSize = nvrNodeList != null ? nvrNodeList.size() : 0;
        int deviceSize = ipcDeviceList != null ? ipcDeviceList.size() : 0;
        // districtSize is used only to turn an NVR adapter position into a list-relative one. For
        // example, with three districts listed first, the NVR at adapter position 5 is reported as
        // 2.
        holder.tvDistrictNum.setVisibility(View.VISIBLE);
        if (isNvr) {
            GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodesBean = (GetDistricDeviceTreeBean.DataBean.NvrNodesBean) data.get(position);
            int status = nvrNodesBean.getIsOnline();
            holder.ivDistrict.setImageResource(R.drawable.ic_nvr_on);
            // Builds "设备: online/total | status" and records span boundaries. With 3 online of 10:
            // index2=4, index3=5, index4=8, index5=11, index6=13.
            StringBuilder tvSB = new StringBuilder();
            tvSB.append("设备: ");
            int index2 = tvSB.length();
            tvSB.append(nvrNodesBean.getDeviceOnlineCount());
            int index3 = tvSB.length();
            tvSB.append("/" + nvrNodesBean.getDeviceCount());
            int index4 = tvSB.length();
            tvSB.append(" | ");
            int index5 = tvSB.length();
            if (status == 1) {
                // 0xff is fully opaque. 0x7d (125 of 255) dims the icon for an offline NVR.
                holder.ivDistrict.setImageAlpha(0xff);
                tvSB.append("在线");
            } else {
                holder.ivDistrict.setImageAlpha(0x7d);
                tvSB.append("离线");
            }
            int index6 = tvSB.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(tvSB.toString());
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前段文字变色
            // Only the online count gets the highlight color; the "/total" part keeps the label
            // color.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), index2, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 数字变色
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), index3, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 后段文字变色
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), index4, index5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 后段文字变色
            if (status == 1) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), index5, index6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 状态文字变色
            } else {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), index5, index6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 状态文字变色
            }
            holder.tvDistrictNum.setText(builder);
            holder.ivHasMore.setVisibility(View.VISIBLE);
            holder.tvDistrictName.setText(nvrNodesBean.getDeviceName());
            // isNvr is always true in this branch. The payload wraps the adapter's current typed
            // lists, not copies.
            holder.item.setOnClickListener((View v) -> {
                if (isNvr && onDistrictAdapterItemClickListener != null) {
                    GetDistricDeviceTreeBean.DataBean deviceDataBean = new GetDistricDeviceTreeBean.DataBean();
                    deviceDataBean.setDistrictNode(districtNodeList);
                    deviceDataBean.setNvrNodes(nvrNodeList);
                    deviceDataBean.setIpcNodes(ipcDeviceList);
                    onDistrictAdapterItemClickListener.nodeItemClick(deviceDataBean, nvrNodesBean, position - districtSize);
                }
            });
        } else {
            // IPC leaf row: a plain status word in place of counts, no "more" arrow, and a check
            // icon in select mode.
            Log.e("TAG", "initDeviceItem: ");
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean deviceBean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            int status = deviceBean.getIsOnline();
            holder.ivDistrict.setImageResource(R.drawable.ic_d_online);
            if (status == 1) {
                holder.ivDistrict.setImageAlpha(0xff);
                holder.tvDistrictNum.setText("在线");
                holder.tvDistrictNum.setTextColor(Color.parseColor("#2FB487"));
            } else {
                holder.ivDistrict.setImageAlpha(0x7d);
                holder.tvDistrictNum.setText("离线");
                holder.tvDistrictNum.setTextColor(Color.parseColor("#A2A2A2"));
            }
            holder.ivHasMore.setVisibility(View.GONE);
            holder.tvDistrictName.setText(deviceBean.getDeviceName());
            // Attached on every bind, so a recycled holder always carries the listener for its
            // current bean.
            holder.item.setOnLongClickListener((View v) -> {
                if (onDistrictAdapterItemLongClickListener != null) {
                    onDistrictAdapterItemLongClickListener.deviceItemLongClick(deviceBean, position);
                }
                return true;
            });
            // Outside select mode the click goes to deviceItemClick. Inside it, the click toggles
            // membership in checkList under the rules below.
            holder.item.setOnClickListener((View v) -> {
                if (!canCheck) {
                    if (onDistrictAdapterItemClickListener != null) {                      //普通设备子项
                        onDistrictAdapterItemClickListener.deviceItemClick(deviceBean, position);
                    }
                } else {
                    // Re-marks the bean as checked if its device number is already selected,
                    // before the toggle decides what to do.
                    if (checkList.size() > 0)
                        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b :
                                checkList) {
                            if (TextUtils.equals(b.getDeviceNum(), deviceBean.getDeviceNum())) {
                                deviceBean.setCheck(true);
                            }
                        }
                    // Example: with 3 selected, an online unselected tap adds a fourth. With 4
                    // selected, only taps on selected rows do anything, and other taps show the
                    // limit toast.
                    if (broadcast || checkList.size() < MAX_CHECK_NUM) {  //未达到上限,切换勾选状态
                        if (isNvr) {               //nvr不能选中
                            return;
                        }
                        // status was captured at bind time. Because this test comes before the
                        // toggle, below the cap it blocks deselecting as well as selecting.
                        if (status == 0) {
                            ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                            return;
                        }
                        // In broadcast mode a device qualifies only when getSupportVoiceCall is
                        // non-zero.
                        if (broadcast && deviceBean.getSupportVoiceCall() == 0) {
                            ToastManager.show("该设备不支持语音广播，无法选择", Gravity.CENTER);
                            return;
                        }
                        // find matches by device number, but the List.remove calls below match
                        // with equals().
                        if (!find(deviceBean)) {
                            deviceBean.setCheck(true);
                            checkList.add(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
                        } else {
                            deviceBean.setCheck(false);
                            // Only this row's check icon is updated. Other rows change only when
                            // they are rebound.
                            checkList.remove(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                        }
                    } else {
                        if (find(deviceBean)) {    //取消选中
                            deviceBean.setCheck(false);
                            checkList.remove(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                        } else {
                            //超过设定数量
                            ToastManager.show("一次最多只能添加" + MAX_CHECK_NUM + "台");
                        }
                    }
                    // The listener runs after every branch, so the caller's display always shows
                    // the current list.
                    if (onDistrictAdapterItemClickListener != null) {           //更新选中设备列表的显示
                        onDistrictAdapterItemClickListener.updateCheckState(checkList);
                    }
                }
            });
            // Views and beans are reused across binds, so the check flag is always reset and then
            // rebuilt from checkList.
            if (!canCheck) {
                deviceBean.setCheck(false);
                holder.ivDeviceCheck.setVisibility(View.GONE);
            } else {
                deviceBean.setCheck(false);
                // Same device-number match as the click handler, so a bean restored through
                // setCheckList shows as checked even when it is a different object.
                if (checkList.size() > 0)
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b :
                            checkList) {
                        if (TextUtils.equals(b.getDeviceNum(), deviceBean.getDeviceNum())) {
                            deviceBean.setCheck(true);
                        }
                    }
                holder.ivDeviceCheck.setVisibility(View.VISIBLE);
                if (!deviceBean.isCheck()) {
                    holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                } else {
                    holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
                }
            }
        }
    }

    //是否选中
    private boolean find(GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean) {
        // Linear scan by device number. TextUtils.equals treats two null numbers as equal, so all
        // beans with a null number match each other.
        boolean isFind = false;
        if (checkList.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b :
                    checkList) {
                if (TextUtils.equals(b.getDeviceNum(), bean.getDeviceNum())) {
                    isFind = true;
                    break;
                }
            }
        }
        return isFind;
    }

    private void rmove(GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean) {
        if (checkList.size() > 0) {
            for (int i = 0; i < checkList.size(); i++) {
                if (TextUtils.equals(checkList.get(i).getDeviceNum(), bean.getDeviceNum())) {
                    checkList.remove(i);
                }
            }
        }
    }


    //区域节点
    private void initNodeItem(Holder holder, int position) {
        // The cast depends on getItemViewType having classified this element as a district.
        GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodeBean = (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) data.get(position);
        holder.ivDistrict.setImageResource(R.drawable.ic_file);
        holder.ivHasMore.setVisibility(View.VISIBLE);
        holder.tvDistrictName.setText(districtNodeBean.getDistrictName());
        holder.tvDistrictNum.setVisibility(View.VISIBLE);
        // Same count text as for an NVR but with no status part. For 0 of 5: "设备: 0/5", index2=4,
        // index3=5, index4=7.
        StringBuilder tvSB = new StringBuilder();
        tvSB.append("设备: ");
        int index2 = tvSB.length();
        tvSB.append(districtNodeBean.getDeviceOnlineCount());
        int index3 = tvSB.length();
        tvSB.append("/" + districtNodeBean.getDeviceCount());
        int index4 = tvSB.length();
        // Alpha is reset because this holder may have been reused from a dimmed offline device
        // row.
        holder.ivDistrict.setImageAlpha(0xff);
        SpannableStringBuilder builder = new SpannableStringBuilder(tvSB.toString());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 前段文字变色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), index2, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 数字变色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), index3, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 后段文字变色
        holder.tvDistrictNum.setText(builder);
        holder.item.setOnClickListener((View v) -> {
            if (onDistrictAdapterItemClickListener != null) {
                GetDistricDeviceTreeBean.DataBean deviceDataBean = new GetDistricDeviceTreeBean.DataBean();
                deviceDataBean.setDistrictNode(districtNodeList);
                deviceDataBean.setNvrNodes(nvrNodeList);
                deviceDataBean.setIpcNodes(ipcDeviceList);
                // Passes the raw adapter position, which equals the index in districtNodeList only
                // when districts are at the start of data.
                onDistrictAdapterItemClickListener.nodeItemClick(deviceDataBean, districtNodeBean, position);
            }
        });

        // District rows never show a check icon, whatever canCheck is.
        holder.ivDeviceCheck.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null data list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the child views of the shared row layout so binding does not look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {

        private final View item;
        private final ImageView ivDistrict;
        private final TextView tvDistrictName;
        private final TextView tvDistrictNum;
        private final ImageView ivDeviceCheck;
        private final ImageView ivHasMore;

        public Holder(View item) {
            super(item);
            this.item = item;
            ivDistrict = (ImageView) item.findViewById(R.id.iv_district);
            tvDistrictName = (TextView) item.findViewById(R.id.tv_district_name);
            // The count or status text sits in the view with id tv_device_num.
            tvDistrictNum = (TextView) item.findViewById(R.id.tv_device_num);
            ivDeviceCheck = (ImageView) item.findViewById(R.id.iv_device_check);
            ivHasMore = (ImageView) item.findViewById(R.id.iv_has_more);
        }
    }
}
