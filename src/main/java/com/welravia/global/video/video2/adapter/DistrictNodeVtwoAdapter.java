/*
 * Shows one flat list in which district nodes come first and devices follow, using a single row
 * layout and holder for both. Positions below the node count index into the node list, and the
 * rest index into the device list, offset by that count. Clicks go out through one listener. Nodes
 * and type-118 devices open as nodes. Other devices either report a plain click or, while checking
 * is on, toggle membership in a check list of at most four devices, which is reported after most
 * taps. Setting either list or the check mode rebinds every row.
 */
package com.welravia.global.video.video2.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.global.video.R;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.video2.bean.DistrictTreeBean;

import java.util.ArrayList;
import java.util.List;

public class DistrictNodeVtwoAdapter extends RecyclerView.Adapter<DistrictNodeVtwoAdapter.Holder> {
    /**
     * Rows shown first; null counts as zero rows everywhere it is read.
     */
    private List<DistrictTreeBean.ResultBean> nodeList;
    /**
     * Rows shown after the nodes; null counts as zero rows in getItemCount.
     */
    private List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList;
    private OnDistrictAdapterItemClickListener onDistrictAdapterItemClickListener;
    private boolean canCheck = false;
    private boolean check = false;
    /**
     * Upper bound on checkList; once it is reached, a tap on a device can only uncheck it.
     */
    private static final int MAX_CHECK_NUM = 4;
    /**
     * Devices checked while checking is on; cleared each time the mode is set and never grown
     * beyond MAX_CHECK_NUM.
     */
    private List<DistrictTreeBean.ResultBean.DeviceListBean> checkList = new ArrayList<>();

    public void setOnDistrictAdapterItemClickListener(OnDistrictAdapterItemClickListener onDistrictAdapterItemClickListener) {
        this.onDistrictAdapterItemClickListener = onDistrictAdapterItemClickListener;
    }

    public void setNodeList(List<DistrictTreeBean.ResultBean> nodeList) {
        this.nodeList = nodeList;
        notifyDataSetChanged();
    }

    public void setDeviceList(List<DistrictTreeBean.ResultBean.DeviceListBean> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    /**
     * Switching check mode in either direction drops every earlier selection before the rows are
     * rebound.
     */
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
        checkList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DistrictNodeVtwoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_district_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Example: with 3 nodes and 5 devices, positions 0 to 2 bind nodes and positions 3 to 7
        // bind devices 0 to 4; a null nodeList sends every position to the device branch.
        if (nodeList != null && position < nodeList.size()) {
            initNodeItem(holder, position);
        } else {
            initDeviceItem(holder, position);
        }
    }

    private void initDeviceItem(@NonNull Holder holder, int position) {
        // The device index is the position minus the node rows, so position 4 with 3 nodes reads
        // device 1.
        int nodeCount = nodeList != null ? nodeList.size() : 0;
        DistrictTreeBean.ResultBean.DeviceListBean deviceBean = deviceList.get(position - nodeCount);

        final int isOnline = deviceBean.getIsOnline();
        final int deviceType = deviceBean.getDeviceType();
        // Type 118 gets its own on/off icon and the more arrow because a click opens it as a node;
        // other types get plain online/offline icons and no arrow; any isOnline other than 1 shows
        // the off icon.
        switch (deviceType) {
            case 118:
                if (isOnline == 1) {
                    holder.ivDistrict.setImageResource(R.drawable.ic_nvr_on);
                } else {
                    holder.ivDistrict.setImageResource(R.drawable.ic_nvr_off);
                }
                holder.ivHasMore.setVisibility(View.VISIBLE);
                break;

            default:
                if (isOnline == 1) {
                    holder.ivDistrict.setImageResource(R.drawable.ic_d_online);
                } else {
                    holder.ivDistrict.setImageResource(R.drawable.ic_d_offline);
                }
                holder.ivHasMore.setVisibility(View.GONE);
                break;
        }
        holder.tvDistrictName.setText(deviceBean.getDeviceName());
        // The lambda captures position and nodeCount from this bind, so the values it reports are
        // those of the last bind of this holder.
        holder.item.setOnClickListener(v -> {
            if (deviceType == 118) {//NVR
                if (onDistrictAdapterItemClickListener != null) {
                    // Wraps the device as a node bean so the listener can open it like a district:
                    // device id as id, device number as parent id, marked checked; the position
                    // passed is the device index, not the adapter position.
                    DistrictTreeBean.ResultBean nvrBean = new DistrictTreeBean.ResultBean();
                    nvrBean.setId(String.valueOf(deviceBean.getDeviceId()));
                    nvrBean.setName(deviceBean.getDeviceName());
                    nvrBean.setPId(deviceBean.getDeviceNum());
                    nvrBean.setChecked(true);
                    onDistrictAdapterItemClickListener.nodeItemClick(nvrBean, position - nodeCount);
                }
            } else {//other device
                if (canCheck) {
                    // Below the limit a tap toggles: an offline device is refused with a toast,
                    // and otherwise the device is added or removed and its check image updated at
                    // once.
                    if (checkList.size() < MAX_CHECK_NUM) {
                        //NVR 不可选
                        if (deviceType == 118) {
                            return;
                        }
                        //设备离线时提示
                        if (isOnline == 0) {
                            ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                            return;
                        }
                        // Membership relies on the bean's equals, so the same device object
                        // toggles in and out.
                        if (!checkList.contains(deviceBean)) {
                            check = true;
                            checkList.add(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
                        } else {
                            check = false;
                            checkList.remove(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                        }
                    } else {
                        // At the limit only removal works: with 4 checked, tapping a checked
                        // device brings the count to 3, while tapping an unchecked one shows the
                        // limit toast.
                        if (checkList.contains(deviceBean)) {
                            check = false;
                            checkList.remove(deviceBean);
                            holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
                        } else {
                            ToastManager.show("一次最多只能添加4台");
                        }
                    }
                    // Reached after a toggle or the limit toast, but not after the offline
                    // refusal, which returns first.
                    if (onDistrictAdapterItemClickListener != null) {
                        onDistrictAdapterItemClickListener.updateCheckState(checkList);
                    }
                } else {
                    if (onDistrictAdapterItemClickListener != null) {
                        // Passes the full adapter position, unlike the node-style callback above,
                        // which passes the device index.
                        onDistrictAdapterItemClickListener.deviceItemClick(deviceBean, position);
                    }
                }
            }
        });

        // The check image comes from the device's membership in the check list, so a rebound
        // row shows its own state.
        if (canCheck && deviceType != 118) {
            holder.ivDeviceCheck.setVisibility(View.VISIBLE);
            if (!checkList.contains(deviceBean)) {
                holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
            } else {
                holder.ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
            }
        } else {
            // Rows outside check mode, and type-118 rows, hide the check image so a recycled
            // holder does not keep it visible.
            check = false;
            holder.ivDeviceCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Node rows always show the folder icon and arrow and hide the check image, because a holder
     * last used for a device row may still show it.
     */
    private void initNodeItem(Holder holder, int position) {
        DistrictTreeBean.ResultBean nodeBean = nodeList.get(position);

        holder.ivDistrict.setImageResource(R.drawable.ic_file);
        holder.ivHasMore.setVisibility(View.VISIBLE);
        holder.tvDistrictName.setText(nodeBean.getName());
        holder.item.setOnClickListener(view -> {
            if (onDistrictAdapterItemClickListener != null) {
                onDistrictAdapterItemClickListener.nodeItemClick(nodeBean, position);
            }
        });
        holder.ivDeviceCheck.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Total rows are nodes plus devices, with either list allowed to be null.
        int nodeCount = nodeList != null ? nodeList.size() : 0;
        int deviceCount = deviceList != null ? deviceList.size() : 0;
        return nodeCount + deviceCount;
    }

    /**
     * Holds the row's views, looked up once per inflated layout; the same holder type serves node
     * and device rows.
     */
    class Holder extends RecyclerView.ViewHolder {
        private final View item;
        private final ImageView ivDistrict;
        private final TextView tvDistrictName;
        private final ImageView ivDeviceCheck;
        private final ImageView ivHasMore;

        public Holder(View item) {
            super(item);
            this.item = item;
            ivDistrict = item.findViewById(R.id.iv_district);
            tvDistrictName = item.findViewById(R.id.tv_district_name);
            ivDeviceCheck = item.findViewById(R.id.iv_device_check);
            ivHasMore = item.findViewById(R.id.iv_has_more);
        }
    }

    /**
     * 点击回调
     */
    public interface OnDistrictAdapterItemClickListener {
        /**
         * Called for district rows and for type-118 devices wrapped as nodes.
         */
        void nodeItemClick(DistrictTreeBean.ResultBean nodeBean, int position);

        void deviceItemClick(DistrictTreeBean.ResultBean.DeviceListBean deviceBean, int position);

        /**
         * Receives the adapter's own checkList object.
         */
        void updateCheckState(List<DistrictTreeBean.ResultBean.DeviceListBean> checkList);
    }

    /**
     * 长按回调
     */
    public interface OnDistrictAdapterItemLongClickListener {
        void nodeItemLongClick(DistrictTree.DataBean nodeBean, int position);

        void deviceItemLongClick(DeviceListBean.DataBean districtBean, int position);
    }
}
