package zenvilix;

/**
 * 通话状态回调接口
 */
public interface CallStateListener{

    /**
     * 注册成功回调接口
     */
    void onRegistered(boolean success);

    /**
     * 呼叫回调接口
     */
    void onConnected();

    /**
     * 呼叫通知回调接口
     */
    void  onNotify(String info);

    /**
     * 呼叫失败回调接口
     */
    void  onFailure(String info);


}
