/*
 * Builds one flat, ordered list for a district and device tree from the first DataBean passed to
 * execute, working off the main thread. District nodes come first, sorted by the pinyin of their
 * names. NVR nodes come next, then IPC nodes, and each device group is sorted by the pinyin of its
 * device name and then split so that entries whose isOnline is not 0 come before entries with 0.
 * doInBackground does the sorting and fills the three typed fields as it goes. onPostExecute then
 * hands the combined List<Object> to the IcallBack given to the constructor, and callers tell the
 * element types apart by instanceof.
 */
package com.welravia.global.video.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.welravia.global.video.bean.GetDistricDeviceTreeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The input type is the tree's DataBean, there is no progress type, and the result is the mixed
 * list of district, NVR and IPC beans.
 */
public class MyTaskUtils extends AsyncTask<GetDistricDeviceTreeBean.DataBean, Void, List<Object>> {

    /**
     * This may be null, in which case onPostExecute drops the result without error.
     */
    private IcallBack icallBack;
    /**
     * These three fields hold the sections of the current run; doInBackground clears them first,
     * so they never carry nodes from an earlier call.
     */
    private List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeList = new ArrayList<>();
    private List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList = new ArrayList<>();
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList = new ArrayList<>();

    public MyTaskUtils(IcallBack icallBack) {
        this.icallBack = icallBack;
    }


    @Override
    protected List<Object> doInBackground(GetDistricDeviceTreeBean.DataBean... dataBeans) {
        List<Object> list = new ArrayList<>();
        list.clear();
        districtNodeList.clear();
        nvrNodeList.clear();
        ipcDeviceList.clear();
        if (dataBeans[0].getDistrictNode() != null) {
            // Sorting a fresh copy leaves the order of the bean's own list untouched.
            List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeList1 = new ArrayList();
            districtNodeList1.addAll(dataBeans[0].getDistrictNode());
            Collections.sort(districtNodeList1, new Comparator<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean>() {
                @Override
                public int compare(GetDistricDeviceTreeBean.DataBean.DistrictNodeBean o1, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean o2) {
                    // Null and empty names are passed as an empty string, so a null name never
                    // reaches getPinYin.
                    String o1Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o1.getDistrictName()) ? "" : o1.getDistrictName());
                    String o2Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o2.getDistrictName()) ? "" : o2.getDistrictName());
                    return o1Pinyin.compareTo(o2Pinyin);
                }
            });
            districtNodeList.addAll(districtNodeList1);
            list.addAll(districtNodeList);
        }
        if (dataBeans[0].getNvrNodes() != null) {
            Log.e("222", "setDistrictNodeList: " + dataBeans[0].getNvrNodes().size());
            List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList1 = new ArrayList();
            List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList2 = new ArrayList();
            List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList3 = new ArrayList();
            nvrNodeList1.addAll(dataBeans[0].getNvrNodes());
            Collections.sort(nvrNodeList1, new Comparator<GetDistricDeviceTreeBean.DataBean.NvrNodesBean>() {
                @Override
                public int compare(GetDistricDeviceTreeBean.DataBean.NvrNodesBean o1, GetDistricDeviceTreeBean.DataBean.NvrNodesBean o2) {
                    String o1Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o1.getDeviceName()) ? "" : o1.getDeviceName());
                    String o2Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o2.getDeviceName()) ? "" : o2.getDeviceName());
                    return o1Pinyin.compareTo(o2Pinyin);
                }
            });
            // Collections.sort is stable and this loop keeps the sorted order, so each group stays
            // in name order. For example, sorted [A(isOnline 1), B(0), C(2)] becomes [A, C] and
            // [B], which is merged to [A, C, B].
            for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodeList4 : nvrNodeList1) {
                if (nvrNodeList4.getIsOnline() == 0) {
                    nvrNodeList3.add(nvrNodeList4);
                } else {
                    nvrNodeList2.add(nvrNodeList4);
                }
            }
            // nvrNodeList1 is reused to hold the merged result: the nonzero group first, followed
            // by the zero group.
            nvrNodeList1.clear();
            nvrNodeList2.addAll(nvrNodeList3);
            nvrNodeList1.addAll(nvrNodeList2);
            nvrNodeList.addAll(nvrNodeList1);
            list.addAll(nvrNodeList);
        }
        if (dataBeans[0].getIpcNodes() != null) {
            Log.e("333", "setDistrictNodeList: " + dataBeans[0].getIpcNodes().size());
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList1 = new ArrayList();
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList2 = new ArrayList();
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList3 = new ArrayList();
            ipcDeviceList1.addAll(dataBeans[0].getIpcNodes());
            Collections.sort(ipcDeviceList1, new Comparator<GetDistricDeviceTreeBean.DataBean.IpcNodesBean>() {
                @Override
                public int compare(GetDistricDeviceTreeBean.DataBean.IpcNodesBean o1, GetDistricDeviceTreeBean.DataBean.IpcNodesBean o2) {
                    String o1Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o1.getDeviceName()) ? "" : o1.getDeviceName());
                    String o2Pinyin = PinyinUtils.getPinYin(TextUtils.isEmpty(o2.getDeviceName()) ? "" : o2.getDeviceName());
                    return o1Pinyin.compareTo(o2Pinyin);
                }
            });
            // This applies the same stable split as for NVR nodes, with isOnline 0 entries moved
            // to the end.
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean nvrNodeList4 : ipcDeviceList1) {
                if (nvrNodeList4.getIsOnline() == 0) {
                    ipcDeviceList3.add(nvrNodeList4);
                } else {
                    ipcDeviceList2.add(nvrNodeList4);
                }
            }
            ipcDeviceList1.clear();
            ipcDeviceList2.addAll(ipcDeviceList3);
            ipcDeviceList1.addAll(ipcDeviceList2);
            ipcDeviceList.addAll(ipcDeviceList1);
            list.addAll(ipcDeviceList);
        }
        // Order is districts, then NVRs, then IPCs; the list is empty when all three sub-lists are
        // null.
        return list;
    }

    @Override
    protected void onPostExecute(List<Object> list) {
        // AsyncTask runs this on the main thread after doInBackground returns.
        if (null != icallBack) {
            icallBack.onPostExecut(list);
        }
    }


    /**
     * Receives the finished list on the main thread, in the order built by doInBackground.
     */
    public interface IcallBack {
        void onPostExecut(List<Object> list);
    }
}
