/*
 * Call service contract: initialize with a context and service type, set a callback, log in, then
 * change the call mode or state, or hang up.
 */
package zenvilix;

import android.content.Context;

import com.welravia.z.zsip.openApi.TalkCallBack;

public interface TalkService {
    void setCallMode(int mode) throws TalkException;

    void initialize(Context context, int serviceType);

    void setCallback(TalkCallBack callBack);

    void login(String userName, String pwd, String ip) throws TalkException;

    void hangUp() throws TalkException;

    void setTalkState(int state) throws TalkException;
}
