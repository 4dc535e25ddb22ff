package zenvilix;

import android.content.Context;

import java.util.HashMap;

/**
 * 侦听器接口
 */
public interface ClientListener extends MessageListener{



   /**
    * 启动服务
    */
   void onStarted();

   /**
    * 出错回调方法
    */
   void onError(int code);

   /**
     * 手机状态回调
     */
   void onPhoneStateChanged(Context context, int event);

   /**
   * 账户注册回调
   */
  void onRegistered(String status, String statusCodes, String message);

   /**
   * 配置回调
   */
  void onConfigChanged(HashMap<String, String> event);


  /**
   * 是否处于活动状态
   */
   boolean isActive();

}
