/*
 * Describes the platform's HTTP endpoints as Retrofit methods. Each returns an RxJava Observable,
 * and the request is sent when that Observable is subscribed, once more for every new
 * subscription. Calls cover platform lookup, login and user data, district and device trees,
 * streams, talk, ptz and broadcast control, recordings, device edits, alarms, and feedback and log
 * uploads. @Path arguments fill placeholders in the relative path, and query maps become query
 * strings. Bodies are typed beans, maps or raw RequestBody objects, and pairs such as
 * updateUserInfo and updateUserInfo2 share one signature and differ only in path.
 */
package com.welravia.global.video.utils;

import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.BroadcastApplyBean;
import com.welravia.global.video.bean.BroadcastBaseBean;
import com.welravia.global.video.bean.CloudFileBean;
import com.welravia.global.video.bean.CloudStreamBean;
import com.welravia.global.video.bean.DeviceInfo;
import com.welravia.global.video.bean.DeviceIpcInfo;
import com.welravia.global.video.bean.DeviceListBean;
import com.welravia.global.video.bean.DeviceSpace;
import com.welravia.global.video.bean.DistrictTree;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.LocalRecordList;
import com.welravia.global.video.bean.LocalRecordPlay;
import com.welravia.global.video.bean.LocalVideoInfo;
import com.welravia.global.video.bean.LogBaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welravia.global.video.bean.MyVersionBean;
import com.welravia.global.video.bean.NvrDeviceListBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.bean.RecordList;
import com.welravia.global.video.bean.SearchList;
import com.welravia.global.video.bean.ServerAddressBean;
import com.welravia.global.video.bean.StartTalkBody;
import com.welravia.global.video.bean.StreamUrlBean;
import com.welravia.global.video.bean.SuggestBean;
import com.welravia.global.video.bean.SuggestUpdaeBean;
import com.welravia.global.video.bean.SysDistrictInfoBean;
import com.welravia.global.video.bean.TearDownInfo;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.bean.UpdateDevNameBean;
import com.welravia.global.video.bean.UpdatePasswordBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.bean.WarnInfoBean;
import com.welravia.global.video.video2.bean.BaseVtwoBean;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.RecordListBean;
import com.welravia.global.video.video2.bean.SearchListBean;
import com.welravia.global.video.video2.bean.StreamUrlVtwoBean;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 平台接口, 由 HttpClientUtils.getHttpUrl(host) 生成。第一个 Map 参数是请求头 (Utils.getHeaderMap());
 * 查询用 GET + 参数, 修改用 POST/PUT + JSON。旧接口返回 code 0 为成功, Vtwo 接口带 v=2.1, returnCode "1" 为成功。
 */
public interface ApiService {

    /* ---------- 平台目录 (Constants.getCenterHost()) ---------- */

    @GET("platform/server")
    Observable<ServerAddressBean> getServerAddress(@Query("provinceName") String param);

    /**
     * Unlike most calls here, this sends no header map, and it takes no parameters.
     */
    @GET("platform/list")
    Observable<PlatformBean> getPlatformAddress();

    /* ---------- 登录与用户 ---------- */

    @GET("auth/code/{operatorId}")
    Observable<ResponseBody> getCode(@Path("operatorId") String operatorId);

    /**
     * This is the only form-encoded call. Each map entry goes into the body as a URL-encoded form
     * field rather than through the converter.
     */
    @FormUrlEncoded
    @POST("auth/oauth/token")
    Observable<GetTokenBean> getToken(@FieldMap Map<String, String> params);

    /**
     * Same response type as getToken, but the body map is serialized by the converter and the call
     * carries headers.
     */
    @POST("auth/oauth/encryptToken")
    Observable<GetTokenBean> getNewToken(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @GET("platform/version")
    Observable<MyVersionBean> getMyversion(@HeaderMap Map<String, String> headers);

    /**
     * The user name fills the path segment. Retrofit percent-encodes it, so spaces and reserved
     * characters cannot split the path.
     */
    @GET("user/info/{userName}")
    Observable<UserInfoBean> getUserInfo(@HeaderMap Map<String, String> headers, @Path("userName") String userName);

    @POST("auth/logout")
    Observable<BaseBean> logout(@HeaderMap Map<String, String> headers);

    /**
     * The v2 logout also sends a body map and returns BaseVtwoBean instead of BaseBean.
     */
    @POST("v2/auth/logout")
    Observable<BaseVtwoBean> logoutVtwo(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @PUT("user/info")
    Observable<BaseBean> updateUserInfo(@HeaderMap Map<String, String> headers, @Body UserInfoBean.DataBean body);

    /**
     * Same headers and body type as updateUserInfo; only the path differs, so the server decides
     * which handling applies.
     */
    @PUT("user/info2")
    Observable<BaseBean> updateUserInfo2(@HeaderMap Map<String, String> headers, @Body UserInfoBean.DataBean body);

    @PUT("user/lowPassword")
    Observable<BaseBean> updateLowPassword(@HeaderMap Map<String, String> headers, @Body UpdatePasswordBean body);

    /**
     * No header map here: the phone number goes in the path, and params are appended as a query
     * string.
     */
    @GET("sms/code/{phone}")
    Observable<MobileCodeBean> getMobileCode(@Path("phone") String phone, @QueryMap Map<String, String> params);

    @POST("user/bindPhone")
    Observable<BaseBean> getBindMobile(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /* ---------- 区域与设备树 ---------- */

    @GET("device/tree")
    Observable<GetDistricDeviceTreeBean> getDeviceIpcTree(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Integer> params);

    /**
     * Takes headers only, and the whole tree comes back as one DistrictTree.
     */
    @GET("district/tree")
    Observable<DistrictTree> getDistrict(@HeaderMap Map<String, String> headers);

    @GET("district/{id}/devices")
    Observable<DeviceListBean> getDeviceList(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * Same shape as getDeviceList, but the id in the path is passed to the nvr path instead of the
     * district path.
     */
    @GET("nvr/{id}/devices")
    Observable<NvrDeviceListBean> getNvrDeviceList(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * Paging values go in an Integer query map whose entries become key=value query pairs, while
     * the district id fills the path. The nvr and ipc calls below follow the same shape.
     */
    @GET("district/{districtId}/children")
    Observable<DistrictinfoBean> getDistrictinfo(@HeaderMap Map<String, String> headers, @Path("districtId") Integer districtId, @QueryMap Map<String, Integer> page);

    @GET("district/{districtId}/nvrs")
    Observable<NvrInfoBean> getDistrictdeviceNvr(@HeaderMap Map<String, String> headers, @Path("districtId") Integer districtId, @QueryMap Map<String, Integer> page);

    @GET("nvr/{deviceId}/ipcs")
    Observable<IpcInfoMoreBean> getDvrNvrIpcInfo(@HeaderMap Map<String, String> headers, @Path("deviceId") Integer devId, @QueryMap Map<String, Integer> page);

    @GET("district/{districtId}/ipcs")
    Observable<IpcInfoMoreBean> getDistrictIpcInfo(@HeaderMap Map<String, String> headers, @Path("districtId") Integer districtId, @QueryMap Map<String, Integer> page);

    @GET("sysDistrict/root")
    Observable<BaseBean> getRootSysDistrictCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("sysDistrict/children")
    Observable<SysDistrictInfoBean> getListAndCountByParentCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The sysDistrict calls address districts and devices by String codes in the path, where the
     * district calls above use Integer ids.
     */
    @GET("sysDistrict/{districtCode}/nvrs")
    Observable<NvrInfoBean> getDistrictDvrAndNvr(@HeaderMap Map<String, String> headers, @Path("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("sysDistrict/nvr/{deviceId}/ipcs")
    Observable<IpcInfoMoreBean> getSysDvrNvrIpcInfo(@HeaderMap Map<String, String> headers, @Path("deviceId") String deviceId, @QueryMap Map<String, Integer> page);

    @GET("sysDistrict/{districtCode}/ipcs")
    Observable<IpcInfoMoreBean> getSysDistrictIpcInfo(@HeaderMap Map<String, String> headers, @Path("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    /**
     * The v2 tree takes String query parameters, where getDistrict takes none.
     */
    @GET("v2/district/tree")
    Observable<DistrictTreeBean> getDistrictVtwo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * searchDevice and searchDeviceVtwo take the same String query map and differ only in path and
     * response type.
     */
    @GET("device/search")
    Observable<SearchList> searchDevice(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("v2/device/search")
    Observable<SearchListBean> searchDeviceVtwo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /* ---------- 实时视频, 对讲, 云台, 广播 ---------- */

    @GET("device/{deviceId}/ipcInfo")
    Observable<DeviceIpcInfo> getDeviceIpcInfo(@HeaderMap Map<String, String> headers, @Path("deviceId") String deviceId);

    @GET("terminal/{userId}")
    Observable<TerminalInfo> getTerminal(@HeaderMap Map<String, String> headers, @Path("userId") String userId);

    /**
     * Overload on the same path that also appends params as a query string.
     */
    @GET("terminal/{userId}")
    Observable<TerminalInfo> getTerminal(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @QueryMap Map<String, String> params);

    @GET("stream/url")
    Observable<StreamUrlBean> getStreamUrl(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The v2 stream lookup takes the same arguments as getStreamUrl but returns StreamUrlVtwoBean.
     */
    @GET("v2/stream/url")
    Observable<StreamUrlVtwoBean> getStreamUrlVtwo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * startTerminal, stopTerminal and stopTerminal2 share the StartTalkBody type and the BaseBean
     * response, and differ only in path.
     */
    @POST("talk/start")
    Observable<BaseBean> startTerminal(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    @POST("talk/stop")
    Observable<BaseBean> stopTerminal(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    @POST("talk/stop2")
    Observable<BaseBean> stopTerminal2(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    /**
     * Control commands go as a String map body, with every key and value chosen by the caller.
     */
    @POST("ptz/control")
    Observable<BaseBean> ptzControl(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /**
     * apply answers with BroadcastApplyBean, while confirm and break share BroadcastBaseBean.
     */
    @POST("broadcast/apply")
    Observable<BroadcastApplyBean> broadcastApply(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("broadcast/confirm")
    Observable<BroadcastBaseBean> broadcastConfirm(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    @POST("broadcast/break")
    Observable<BroadcastBaseBean> broadcastBreak(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /* ---------- 录像 ---------- */

    @GET("device/{deviceId}/space")
    Observable<DeviceSpace> getDeviceSpace(@HeaderMap Map<String, String> headers, @Path("deviceId") Integer deviceId);

    /**
     * The cloud record list returns RecordList, while getRecordListVtwo returns the v2
     * RecordListBean from the same kind of String query map.
     */
    @GET("record/cloud")
    Observable<RecordList> getRecordList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("v2/record/list")
    Observable<RecordListBean> getRecordListVtwo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Takes the device id as a String, while getDeviceSpace above takes an Integer.
     */
    @GET("device/{deviceId}/info")
    Observable<DeviceInfo> getDeviceInfo(@HeaderMap Map<String, String> headers, @Path("deviceId") String deviceId);

    /**
     * The local recording calls from here through getTearDown each take only headers and a String
     * query map.
     */
    @GET("record/local/query")
    Observable<LocalVideoInfo> getLocalVideoInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /** RecordListMode 以 RecordList 接收, LocalRecordListMode 以 LocalRecordList 接收 (LocalRecordList extends RecordList)。 */
    @GET("record/local/list")
    Observable<LocalRecordList> getLocalRecordList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("record/local/play")
    Observable<LocalRecordPlay> getLocalRecordPlay(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Like the other local record calls, teardown is a GET, so every parameter travels in the
     * query string.
     */
    @GET("record/local/teardown")
    Observable<TearDownInfo> getTearDown(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("cascade/file")
    Observable<CloudFileBean> getCloudFile(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("cascade/stream")
    Observable<CloudStreamBean> getCloudStream(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /* ---------- 设备修改 ---------- */

    @POST("device/name")
    Observable<UpdateDevNameBean> updateDeviceName(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * These three PUTs send the same DeviceListBean.DataBean through the converter.
     * updateDeviceName, by contrast, sends its raw RequestBody exactly as the caller built it.
     */
    @PUT("device/info")
    Observable<BaseBean> updateDeviceInfo(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    @PUT("device/info2")
    Observable<BaseBean> updateDeviceInfo2(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    @PUT("nvr/info")
    Observable<BaseBean> updateNvrDeviceInfo(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    /**
     * The v2 update replaces the typed bean with a String body map.
     */
    @POST("v2/device/update")
    Observable<BaseVtwoBean> updateDeviceInfoVtwo(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /* ---------- 告警 ---------- */

    @GET("alarm/list")
    Observable<WarnInfoBean> getWarnInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * All ids share one path segment, built as a single string by the caller and percent-encoded
     * by Retrofit. read2 and the DELETE below take the same form.
     */
    @PUT("alarm/read/{ids}")
    Observable<BaseBean> updateWarnInfo(@HeaderMap Map<String, String> headers, @Path("ids") String ids);

    @PUT("alarm/read2/{ids}")
    Observable<BaseBean> updateWarnInfo2(@HeaderMap Map<String, String> headers, @Path("ids") String ids);

    @DELETE("alarm/{ids}")
    Observable<BaseBean> deleteWarnInfo(@HeaderMap Map<String, String> headers, @Path("ids") String ids);

    /**
     * The v2 alarm list has the same argument shape as getWarnInfo but a different response type.
     */
    @GET("v2/alarm/list")
    Observable<WarnInfoVtwoBean> getWarnInfoVtwo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The v2 read call passes its data in a body map instead of the path.
     */
    @POST("v2/alarm/read")
    Observable<BaseVtwoBean> updateWarnInfoVtwo(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /* ---------- 意见反馈与日志 ---------- */

    @GET("suggest/types")
    Observable<SuggestBean> getSuggestInfo(@QueryMap Map<String, String> params);

    /**
     * Each PartMap entry becomes its own part, named by the map key and typed by its RequestBody,
     * so text fields and file contents can go in one request.
     */
    @Multipart
    @POST("suggest")
    Observable<SuggestUpdaeBean> postSuggestInfo(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    /**
     * Both log uploads send a caller-built RequestBody untouched and differ only in path.
     */
    @POST("log/app")
    Observable<LogBaseBean> postLogs(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("log/sys")
    Observable<LogBaseBean> postlogsys(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
