package com.welravia.z.zsip.openApi;

/**
 * Passed to SipManager at login. TalkBuilder itself calls onDetail and onError.
 */
public interface TalkCallBack {

    /**
     * 信息提示回调
     *
     * @param str
     */
    void onDetail(String str);

    /**
     * 错误提示回调
     *
     * @param str
     */
    void onError(String str);

    /**
     *
     * @param canMedia true：可推/取流
     */
    void onlineState(boolean canMedia);

    /**
     * 一键通呼叫状态监听
     */
    void onFinish();

}
