/*
 * Issues district, device, NVR, system-district and broadcast requests to the host that
 * Constants.getHost() returns on every call. Each method builds its request from the caller's
 * deviceMap plus an id or a body map. It subscribes on the RxJava IO scheduler and delivers the
 * typed result or the error to the supplied consumers on the Android main thread. Requests are
 * grouped onto seven Disposable fields, and each call overwrites its group's field, so
 * interruptHttp can stop only the latest request in each group.
 */
package com.welravia.global.video.mvp.mode;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.BroadcastApplyBean;
import com.welravia.global.video.bean.BroadcastBaseBean;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.SysDistrictInfoBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DistrictTreeMode {

    /**
     * interruptHttp therefore cancels at most one of the seven paged or info requests; any request
     * that was replaced keeps running until it completes and still calls its consumers.
     */
    private Disposable districtInfoDisposable;
    /**
     * Set only by getNvrDeviceRequest.
     */
    private Disposable nvrDeviceDisposable;
    /**
     * Set only by getDeviceRequest.
     */
    private Disposable deviceDisposable;
    /**
     * Set only by request, which loads the DistrictTree.
     */
    private Disposable disposable;
    /**
     * Set only by districtRequest.
     */
    private Disposable districtDisposable;
    /**
     * Shared by getRootSysDistrictCode and getListAndCountByParentCode; whichever of the two
     * starts later replaces the other's handle.
     */
    private Disposable sysDistrictDisposable;
    /**
     * Shared by getTerminalInfo, broadcastApply and broadcastConfirm; broadcastBreak does not
     * write it.
     */
    private Disposable broadcastDisposable;

    /**
     * Sends deviceMap and a body map with Integer values, unlike the String-valued body maps of
     * the system-district-code and broadcast calls, and hands the GetDistricDeviceTreeBean to next
     * on the main thread.
     */
    public void districtRequest(Map<String, String> deviceMap, Map<String, Integer> bodyMap, Consumer<GetDistricDeviceTreeBean> next, Consumer<Throwable> throwable) {
        districtDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceIpcTree(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Takes only deviceMap, with no id or body, and the DistrictTree result or the failure reaches
     * next or throwable on the main thread.
     */
    public void request(Map<String, String> deviceMap, Consumer<DistrictTree> next, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrict(deviceMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * The id string is passed unchanged to getDeviceList; calling again before the first call
     * finishes replaces deviceDisposable, so only the newer list can be interrupted.
     */
    public void getDeviceRequest(Map<String, String> deviceMap, String id, Consumer<DeviceListBean> next, Consumer<Throwable> throwable) {
        deviceDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDeviceList(deviceMap, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Same shape as getDeviceRequest but goes to getNvrDeviceList and keeps its own handle, so a
     * device list and an NVR list can be in flight together and interruptHttp cancels both.
     */
    public void getNvrDeviceRequest(Map<String, String> deviceMap, String id, Consumer<NvrDeviceListBean> next, Consumer<Throwable> throwable) {
        nvrDeviceDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getNvrDeviceList(deviceMap, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * districtinfoPage, districtdeviceNvrPage, dvrNvrIpcInfo and districtIpcInfo (and the three
     * system-district pages) all write to districtInfoDisposable. Starting any one of them drops
     * the handle to whichever of them started before.
     */
    public void districtinfoPage(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap, Consumer<DistrictinfoBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictinfo(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Takes an Integer districtId with the Integer-valued bodyMap and delivers an NvrInfoBean,
     * sharing districtInfoDisposable with the other paged calls.
     */
    public void districtdeviceNvrPage(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap, Consumer<NvrInfoBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictdeviceNvr(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Keyed by an Integer devId rather than a districtId; it delivers the same IpcInfoMoreBean
     * type as districtIpcInfo and the two system IPC calls.
     */
    public void dvrNvrIpcInfo(Map<String, String> deviceMap, Integer devId, Map<String, Integer> bodyMap,
                              Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDvrNvrIpcInfo(deviceMap, devId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Has the same result type as dvrNvrIpcInfo but is keyed by districtId, so one consumer can
     * serve both requests.
     */
    public void districtIpcInfo(Map<String, String> deviceMap, Integer districtId, Map<String, Integer> bodyMap,
                                Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictIpcInfo(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Its BaseBean result reaches next on the main thread, and a later getListAndCountByParentCode
     * replaces its handle.
     */
    public void getRootSysDistrictCode(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<BaseBean> next, Consumer<Throwable> throwable) {
        sysDistrictDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getRootSysDistrictCode(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Takes a String-valued bodyMap and yields a SysDistrictInfoBean; starting it while
     * getRootSysDistrictCode is pending leaves that earlier request without a kept handle.
     */
    public void getListAndCountByParentCode(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<SysDistrictInfoBean> next, Consumer<Throwable> throwable) {
        sysDistrictDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getListAndCountByParentCode(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Counterpart of districtdeviceNvrPage, except that the district id is a String here; it
     * delivers the same NvrInfoBean type.
     */
    public void getDistrictDvrAndNvr(Map<String, String> deviceMap, String districtId, Map<String, Integer> bodyMap, Consumer<NvrInfoBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getDistrictDvrAndNvr(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Counterpart of dvrNvrIpcInfo with a String devId, delivering the same IpcInfoMoreBean type.
     */
    public void getSysDvrNvrIpcInfo(Map<String, String> deviceMap, String devId, Map<String, Integer> bodyMap, Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getSysDvrNvrIpcInfo(deviceMap, devId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Counterpart of districtIpcInfo with a String districtId, and it also writes
     * districtInfoDisposable.
     */
    public void getSysDistrictIpcInfo(Map<String, String> deviceMap, String districtId, Map<String, Integer> bodyMap, Consumer<IpcInfoMoreBean> next, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getSysDistrictIpcInfo(deviceMap, districtId, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Looks up a TerminalInfo by userId; it shares its handle with broadcastApply and
     * broadcastConfirm, so interruptHttp can stop only whichever of the three ran last.
     */
    public void getTerminalInfo(Map<String, String> deviceMap, String userId, Consumer<TerminalInfo> next, Consumer<Throwable> throwable) {
        broadcastDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).getTerminal(deviceMap, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Returns a BroadcastApplyBean; starting it replaces the terminal-info handle if that request
     * has not finished.
     */
    public void broadcastApply(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<BroadcastApplyBean> next, Consumer<Throwable> throwable) {
        broadcastDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).broadcastApply(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Delivers a BroadcastBaseBean, the same type broadcastBreak returns, and takes over
     * broadcastDisposable.
     */
    public void broadcastConfirm(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<BroadcastBaseBean> next, Consumer<Throwable> throwable) {
        broadcastDisposable = HttpClientUtils.getHttpUrl(Constants.getHost()).broadcastConfirm(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Its handle is not kept, so interruptHttp cannot cancel a break sent just before the screen
     * closes; the break still reaches the platform and its callbacks stop the audio client.
     */
    public void broadcastBreak(Map<String, String> deviceMap, Map<String, String> bodyMap, Consumer<BroadcastBaseBean> next, Consumer<Throwable> throwable) {
        // Callbacks still run on the main thread after interruptHttp, so next and throwable must
        // cope with a screen that is already closed.
        HttpClientUtils.getHttpUrl(Constants.getHost()).broadcastBreak(deviceMap, bodyMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, throwable);
    }

    /**
     * Disposes the district tree, district list, device list and NVR device handles, the
     * system-district handle and the broadcast handle (terminal, apply, confirm).
     * districtInfoDisposable is disposed here too, which stops the latest paged or info call.
     */
    public void interruptHttp() {

        // Each handle is checked on its own: the null test covers groups never started, and
        // isDisposed skips handles already finished or cancelled.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (deviceDisposable != null && !deviceDisposable.isDisposed())
            deviceDisposable.dispose();
        if (nvrDeviceDisposable != null && !nvrDeviceDisposable.isDisposed())
            nvrDeviceDisposable.dispose();
        if (districtDisposable != null && !districtDisposable.isDisposed())
            districtDisposable.dispose();
        if (sysDistrictDisposable != null && !sysDistrictDisposable.isDisposed())
            sysDistrictDisposable.dispose();
        if (broadcastDisposable != null && !broadcastDisposable.isDisposed())
            broadcastDisposable.dispose();
        if (districtInfoDisposable != null && !districtInfoDisposable.isDisposed())
            districtInfoDisposable.dispose();
    }
}
