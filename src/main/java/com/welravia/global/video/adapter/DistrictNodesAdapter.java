/*
 * Binds three kinds of rows into one shared layout: district records, NVR records and IPC camera
 * nodes. convert chooses the binder by the item's runtime type, and any other type leaves the
 * recycled row as it was. District and NVR rows show an arrow and a colored online/total count,
 * while camera rows show the name, optionally the device number, and a check icon. Check mode is
 * shared state: setCanCheck switches it, and checkList holds the chosen cameras, matched by device
 * number. find and rmove let the screen test and remove entries before rebinding. Offline
 * recorders and cameras are drawn at alpha 125 instead of 255.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.NvrInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DistrictNodesAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    private int districtId;
    /**
     * The isOnline value treated as online by initNvrItem and initIpcItem; any other value,
     * including 0, draws the row faded.
     */
    private int online = 1;
    /**
     * Refreshed from the shared preference key switchDev, default true, each time a camera row
     * binds, so a changed setting shows on the next rebind.
     */
    private boolean isShowDevNum = true;
    /**
     * While false, every camera row that binds has its check flag reset and its check icon hidden.
     */
    private boolean canCheck = false;
    /**
     * Broadcast selection (read by the screen's item click): no count limit, only cameras that
     * support voice.
     */
    private boolean isBroadcast = false;
    /**
     * Selected cameras, compared only by device number; getCheckList hands out this same list, so
     * a caller that changes it changes the selection.
     */
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkList = new ArrayList<>();

    public DistrictNodesAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    public void setDistrictId(int districtId){
        this.districtId = districtId;
    }

    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getCheckList() {

        return checkList;
    }

    /**
     * Appends rather than replaces, so entries already present stay and a device given twice is
     * held twice; rmove drops all such copies.
     */
    public void setCheckList(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list) {
        this.checkList.addAll(list);
    }

    /**
     * Leaving check mode empties the selection, and the full rebind lets initIpcItem clear the
     * check flag on each camera bean it binds.
     */
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
        if (!canCheck) {
            checkList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setBroadcast(boolean broadcast) {
        this.isBroadcast = broadcast;
    }

    public boolean isBroadcast() {
        return isBroadcast;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each branch casts to the matching bean; an item of another type binds nothing, so its
        // row keeps whatever an earlier item left in the views.
        if (item instanceof DistrictinfoBean.DataBean.RecordsBean)
            initNodeItem(helper,item);
        else if (item instanceof NvrInfoBean.DataBean.RecordsBean)
            initNvrItem(helper,item);
        else if(item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean){
            isShowDevNum = SPUtils.getInstance().getBoolean("switchDev",true);
            initIpcItem(helper,item);
        }

    }

    private void initNodeItem(BaseViewHolder helper, Object item){
        ImageView ivDistrict = helper.getView(R.id.iv_district);
        TextView tvDistrictName = helper.getView(R.id.tv_district_name);
        TextView tvDeviceNum = helper.getView(R.id.tv_device_num);
        ImageView ivDeviceCheck = helper.getView(R.id.iv_device_check);
        ImageView hasMore = helper.getView(R.id.iv_has_more);


        DistrictinfoBean.DataBean.RecordsBean bean = (DistrictinfoBean.DataBean.RecordsBean) item;
        // Every visibility, color and alpha is set on each bind because the row may be recycled
        // from a faded camera row with a hidden count and a shown check icon.
        hasMore.setVisibility(View.VISIBLE);
        tvDistrictName.setText(bean.getDistrictName());
        tvDeviceNum.setVisibility(View.VISIBLE);
        ivDeviceCheck.setVisibility(View.GONE);
        ivDistrict.setImageAlpha(255);
        tvDistrictName.setTextColor(Color.argb(255, 0, 0, 0));
        tvDeviceNum.setTextColor(Color.argb(255, 0, 0, 0));
        ivDistrict.setImageAlpha(255);
        tvDeviceNum.setVisibility(View.VISIBLE);
        ivDistrict.setImageResource(R.drawable.ic_file);
        // Worked example with 3 online of 5: the label is four characters, so labelEnd is 4,
        // onlineEnd is 5 and totalEnd is 7, and the text reads label, 3, /5.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("设备: ");
        int labelEnd = stringBuilder.length();
        stringBuilder.append(bean.getDeviceOnlineCount());
        int onlineEnd = stringBuilder.length();
        stringBuilder.append("/" + bean.getDeviceCount());
        int totalEnd = stringBuilder.length();
        SpannableStringBuilder message = new SpannableStringBuilder(stringBuilder.toString());
        // Three exclusive spans over those offsets: the label and the /total share one color, and
        // the online count gets another.
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, labelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), labelEnd, onlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), onlineEnd, totalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDeviceNum.setText(message);
    }

    private void initNvrItem(BaseViewHolder helper,Object item){
        ImageView ivDistrict = helper.getView(R.id.iv_district);
        TextView tvDistrictName = helper.getView(R.id.tv_district_name);
        TextView tvDeviceNum = helper.getView(R.id.tv_device_num);
        ImageView ivDeviceCheck = helper.getView(R.id.iv_device_check);
        ImageView hasMore = helper.getView(R.id.iv_has_more);
        ivDeviceCheck.setVisibility(View.GONE);
        tvDeviceNum.setVisibility(View.VISIBLE);
        NvrInfoBean.DataBean.RecordsBean bean = (NvrInfoBean.DataBean.RecordsBean) item;
        ivDistrict.setImageResource(R.drawable.ic_nvr_on);
        if (bean.getIsOnline() == online) {
            tvDistrictName.setTextColor(Color.argb(255, 0, 0, 0));
            tvDeviceNum.setTextColor(Color.argb(255, 0, 0, 0));
            ivDistrict.setImageAlpha(255);
        } else {
            tvDistrictName.setTextColor(Color.argb(125, 0, 0, 0));
            tvDeviceNum.setTextColor(Color.argb(125, 0, 0, 0));
            ivDistrict.setImageAlpha(125);
        }
        hasMore.setVisibility(View.VISIBLE);
        tvDistrictName.setText(bean.getDeviceName());
        // Same count layout as a district row, built from this recorder's online and total counts.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("设备: ");
        int labelEnd = stringBuilder.length();
        stringBuilder.append(bean.getDeviceOnlineCount());
        int onlineEnd = stringBuilder.length();
        stringBuilder.append("/" + bean.getDeviceCount());
        int totalEnd = stringBuilder.length();
        SpannableStringBuilder message = new SpannableStringBuilder(stringBuilder.toString());
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, labelEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), labelEnd, onlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), onlineEnd, totalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDeviceNum.setText(message);
    }

    private void initIpcItem(BaseViewHolder helper,Object item){
        ImageView ivDistrict = helper.getView(R.id.iv_district);
        TextView tvDistrictName = helper.getView(R.id.tv_district_name);
        TextView tvDeviceNum = helper.getView(R.id.tv_device_num);
        ImageView ivDeviceCheck = helper.getView(R.id.iv_device_check);
        ImageView hasMore = helper.getView(R.id.iv_has_more);
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) item;
        // This local shadows the field, hence the explicit this.online in the comparison.
        int online = bean.getIsOnline();

        ivDistrict.setImageResource(R.drawable.ic_d_online);
        if (online == this.online) {
            tvDistrictName.setTextColor(Color.argb(255, 0, 0, 0));
            tvDeviceNum.setTextColor(Color.argb(255, 0, 0, 0));
            ivDistrict.setImageAlpha(255);
        } else {
            tvDistrictName.setTextColor(Color.argb(125, 0, 0, 0));
            tvDeviceNum.setTextColor(Color.argb(125, 0, 0, 0));
            ivDistrict.setImageAlpha(125);
        }
        hasMore.setVisibility(View.GONE);

        // When on, the device number goes on a second line of the name view, since the count view
        // is hidden for cameras.
        if (isShowDevNum) {
            tvDistrictName.setText(bean.getDeviceName() + "\n" + bean.getDeviceNum());
        } else {
            tvDistrictName.setText(bean.getDeviceName());
        }
        tvDeviceNum.setVisibility(View.GONE);

        // Binding outside check mode wipes the bean's own flag, so a later switch back starts
        // unchecked unless checkList names it.
        if (!canCheck) {
            bean.setCheck(false);
            ivDeviceCheck.setVisibility(View.GONE);
        } else {
            // This loop only ever sets the flag to true; a bean already flagged keeps its flag
            // even when checkList no longer names it.
            if (checkList.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean check : checkList) {
                    if (TextUtils.equals(check.getDeviceNum(), bean.getDeviceNum()))
                        bean.setCheck(true);
                }
            }
            ivDeviceCheck.setVisibility(View.VISIBLE);
            if (!bean.isCheck()) {
                ivDeviceCheck.setImageResource(R.drawable.ic_login_remember);
            } else {
                ivDeviceCheck.setImageResource(R.drawable.ic_login_selected);
            }
        }
    }

    /**
     * Linear scan by device number; TextUtils.equals treats two null numbers as equal. An empty
     * list gives false.
     */
    public boolean find(GetDistricDeviceTreeBean.DataBean.IpcNodesBean node) {
        if (checkList.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean check : checkList) {
                if (TextUtils.equals(check.getDeviceNum(), node.getDeviceNum())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every entry with this device number. After a removal the index steps back, so
     * adjacent matches are all removed.
     */
    public void rmove(GetDistricDeviceTreeBean.DataBean.IpcNodesBean node) {
        if (checkList.size() > 0) {
            for (int i=0; i<checkList.size(); i++) {
                if (TextUtils.equals(checkList.get(i).getDeviceNum(), node.getDeviceNum())){
                    // Example: with entries A, A, B and node A, index 0 is removed twice before B
                    // is reached, leaving only B.
                    checkList.remove(i--);
                }
            }
        }
    }

}
