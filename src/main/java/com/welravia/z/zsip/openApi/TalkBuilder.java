/*
 * Static entry point for a SIP client. A Builder stores a callback and an Android context in
 * shared static fields, and the static methods then use them. login checks the account fields,
 * fills a ClientConfig and passes it with fixed custom headers to SipManager. talkStart sends a
 * Broadcast Notify XML to a target id, while logout and isOnlineState delegate to TalkUtils.
 * Builder.builde must run before login, since login passes the stored context on as it is.
 */
package com.welravia.z.zsip.openApi;

import android.content.Context;
import android.text.TextUtils;

import zenvilix.ClientConfig;
import zenvilix.SipManager;
import zenvilix.SipManager2;

import java.util.HashMap;

public class TalkBuilder {
    /**
     * Stays null until Builder.addCallBack runs, so the onError and onDetail calls check it first.
     */
    private static TalkCallBack callBack;
    private static Context context;

    public static class Builder {
        public Builder addCallBack(TalkCallBack talkCallBack) {
            callBack = talkCallBack;
            return this;
        }

        public void builde(Context builderContext) {
            context = builderContext;
        }
    }


    /**
     * 注册SIP
     *
     * @param username sip username
     * @param password sip password
     * @param address  sip server address
     * @param port     sip port
     * @param domain   sip server domain
     * @param serverId sip server id
     */
    public static void login(String username, String password, String address, int port, String domain, String serverId) {
        // Domain and port are not checked. A null or empty username, password, address or serverId
        // reports through onError and returns before SipManager is touched.
        if (isEmpty(username, password, address, serverId)) {
            if (callBack != null) {
                callBack.onError("参数不完整");
            }
            return;
        }

        ClientConfig account = new ClientConfig();
        account.setUserId(username);
        account.setPassword(password);
        account.setServerIp(address);
        account.setServerPort(port);
        account.setServerId(serverId);
        account.setDomain(domain);

        HashMap<String, String> customHeaders = new HashMap<>();
        customHeaders.put("customHeader1", "customValue1");
        customHeaders.put("customHeader2", "customValue2");

        SipManager.getInstance().initWithOptions(context, account, customHeaders, callBack);
        // 上线
        SipManager.getInstance().initialize(context, 0);


        // One second after initialize, a background thread calls SipManager's logout. If the sleep
        // is interrupted, the stack trace is printed and that call is skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    SipManager.getInstance().logout();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * SIP logout
     */
    public static void logout() {
        TalkUtils.getTalkUtils().logout(context);
    }

    public static void talkStart(String inferid) {

        if (callBack != null) {
            callBack.onDetail("呼叫中...");
        }

        // SourceID comes from SipManager2's account, and the request URI below takes its domain
        // from it too; for inferid 1001 and domain d the target is sip:1001@d.
        StringBuffer notifyXmlSB = new StringBuffer();
        notifyXmlSB.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
        notifyXmlSB.append("<Notify>");
        notifyXmlSB.append("<CmdType>Broadcast</CmdType>\n");
        notifyXmlSB.append("<SN>1</SN>\n");
        notifyXmlSB.append("<SourceID>" + SipManager2.getInstance().getAccount().getUserId() + "</SourceID>\n");
        notifyXmlSB.append("<TargetID>" + inferid + "</TargetID>");
        notifyXmlSB.append("</Notify>\n");

        SipManager.getInstance().login("sip:" + inferid + "@" + SipManager2.getInstance().getAccount().getDomain(), notifyXmlSB.toString(), "Broadcast");


    }

    public static void talkStop() {
        // Hangs up: sends a BYE in the dialog of the platform's INVITE, if there is one.
        SipManager.getInstance().setExpires(1);
    }


    /**
     * @return true：上线状态
     */
    public static boolean isOnlineState() {
        return TalkUtils.getTalkUtils().isOnlineState();
    }

    /**
     * 判定参数是否为空
     *
     * @param param 参数
     * @return true:空  false:不为空
     */
    private static boolean isEmpty(String... param) {
        // Stops at the first null or empty value, so a call with no arguments returns false.
        boolean flag = false;
        for (String p : param) {
            if (TextUtils.isEmpty(p)) {
                flag = true;
                break;
            }
        }
        return flag;

    }
}
