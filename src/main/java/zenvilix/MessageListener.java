package zenvilix;

import java.util.EventListener;

/**
 * 消息监听接口
 */
public interface MessageListener extends EventListener {


    /**
     * 消息回调
     */
    void onMessage(SipEvent event);

}
