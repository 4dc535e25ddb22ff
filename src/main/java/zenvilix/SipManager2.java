/*
 * Runs a SIP user agent as one shared instance. It builds the stack, provider and factories, sends
 * requests on short-lived threads, and receives requests, responses and timeouts through the
 * SipListener callbacks. The 200 OK to an incoming INVITE echoes the offer's SDP. Its media
 * address, port, transport, codec and SSRC are saved in fields, and the following ACK uses them to
 * start the StreamController. A 200 with nonzero expiry binds the keep-alive service, while zero
 * expiry or a 403 to MESSAGE unbinds it. setAccount must come before initialize, and hangUp, login
 * and setTalkState throw until setup succeeds.
 */
package zenvilix;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.gov.nist.javax.sdp.SessionDescriptionImpl;
import android.gov.nist.javax.sdp.parser.SDPAnnounceParser;
import android.gov.nist.javax.sip.SipStackExt;
import android.gov.nist.javax.sip.clientauthutils.AuthenticationHelper;
import android.javax.sdp.Connection;
import android.javax.sdp.MediaDescription;
import android.javax.sdp.Ssrc;
import android.javax.sip.ClientTransaction;
import android.javax.sip.Dialog;
import android.javax.sip.DialogTerminatedEvent;
import android.javax.sip.IOExceptionEvent;
import android.javax.sip.InvalidArgumentException;
import android.javax.sip.ListeningPoint;
import android.javax.sip.ObjectInUseException;
import android.javax.sip.PeerUnavailableException;
import android.javax.sip.RequestEvent;
import android.javax.sip.ResponseEvent;
import android.javax.sip.ServerTransaction;
import android.javax.sip.SipException;
import android.javax.sip.SipFactory;
import android.javax.sip.SipListener;
import android.javax.sip.SipProvider;
import android.javax.sip.SipStack;
import android.javax.sip.TimeoutEvent;
import android.javax.sip.Transaction;
import android.javax.sip.TransactionTerminatedEvent;
import android.javax.sip.TransactionUnavailableException;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.address.URI;
import android.javax.sip.header.CSeqHeader;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ContentTypeHeader;
import android.javax.sip.header.ExpiresHeader;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;
import android.javax.sip.message.Response;
import android.os.Handler;

import com.welravia.z.zsip.openApi.TalkCallBack;
import com.welravia.z.zsip.service.KeepAliveService;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Properties;

public class SipManager2 implements SipListener, TalkService, Serializable {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SipManager2 instance;
    /**
     * The stack is static, so the stack made by one initialize call is the one that the next call
     * stops before building another.
     */
    private static SipStack sipStack;
    public SipProvider sipProvider;
    private ListeningPoint listeningPoint;
    public HeaderFactory headerFactory;
    public AddressFactory addressFactory;
    public MessageFactory messageFactory;
    public SipFactory sipFactory;
    /**
     * Supplies host, port, transport, proxy and credentials. initialize writes the local IP into
     * it, so it must be set before then.
     */
    private ClientConfig account;

    /**
     * Becomes true only after the provider exists and this manager is registered as its listener.
     */
    private boolean initialized;

    /**
     * Receives events through notifyListeners. It is guarded by this object's monitor.
     */
    private ArrayList<SipListener2> listeners = new ArrayList<SipListener2>();
    /**
     * Replaced by a new controller on each stack rebuild. The ACK starts it, and BYE, 481, timeout
     * or a stream error stops it.
     */
    StreamController mediaSession;
    /**
     * Server transaction of the incoming INVITE that is currently being served. Its dialog id
     * decides whether a BYE ends the stream, and null means setTalkState has nothing to hang up.
     */
    ServerTransaction inviteTransaction = null;
    KeepAliveService.KeepAliveBinder keepAliveBinder;
    /**
     * Prevents binding the keep-alive service twice or unbinding it when it is not bound.
     * KeepAliveConnection also clears it when the service drops.
     */
    boolean serviceBound = false;
    TalkCallBack callBack;
    /**
     * Set by parseSdp and read on ACK: PCMA or PS, otherwise the previous value stays.
     */
    private String rtpmap = "";
    /**
     * Set to 0 for RTP/AVP and 1 for TCP/RTP/AVP. Any other profile keeps the previous value.
     */
    private int protocolType;
    private String mediaIp;
    private int mediaPort = 0;
    private String mediaSsrc;
    /**
     * Holds MODE_REGISTER or MODE_UNREGISTER. It only decides whether a zero-expiry 200 reports
     * deregistration and offline state to the callback.
     */
    private int mode = 0;
    /**
     * Set true by a 200 to a keepLive MESSAGE and false on deregistration or a 403 to MESSAGE.
     * onlineState fires only when this value changes.
     */
    private boolean online = false;
    public static final int MODE_REGISTER = 0;
    public static final int MODE_UNREGISTER = 1;
    private ServiceConnection serviceConnection = new KeepAliveConnection(this);
    StatusListener audioListener = new AudioStatusHandler(this);
    private Context context;

    /**
     * Bound to the looper of the thread that constructs the singleton, so posted runnables run on
     * that thread.
     */
    Handler handler = new Handler();
    int retryCount = 0;
    /**
     * Posted once each time login sends an action of "Broadcast".
     */
    Runnable broadcastRunnable = new TimeoutChecker(this);


    /**
     * Lazily creates the shared manager on the first call and returns the same object afterwards.
     */
    public static SipManager2 getInstance() {
        if (instance == null) {
            instance = new SipManager2();
        }
        return instance;
    }

    /**
     * Rebuilds the SIP stack from scratch. It records the local IP, resets the factory, sets the
     * outbound proxy, and releases any earlier listening point, listener and stack. It then
     * creates the stack, stream controller, factories, listening point and provider. Any failure
     * is reported through onError and returns false.
     */
    private boolean initialize(Context context) {
        this.context = context;
        if (callBack != null)
            callBack.onDetail("初始化...");
        SipLog.appendLog("Initialize Sip ", true);
        account.setLocalIp(NetUtil.getLocalIp(context));
        SipLog.error("IP:" + NetUtil.getLocalIp(context));
        sipFactory = SipFactory.getInstance();
        // Resetting clears the stacks cached by the factory, so createSipStack builds a new stack
        // with these properties instead of reusing an old one.
        sipFactory.resetFactory();
        sipFactory.setPathName("android.gov.nist");
        Properties properties = new Properties();
        // The value joins proxy host and transport with a slash; for example, proxy host
        // "host:5060" and transport "udp" give "host:5060/udp".
        properties.setProperty("android.javax.sip.OUTBOUND_PROXY", account.getProxyHost() + "/" + account.getTransport());
        properties.setProperty("android.javax.sip.STACK_NAME", "androidSip");
        try {
            // A non-null listening point means an earlier setup got this far. The point, this
            // listener and the stack are released first, so the port can be bound again below.
            if (listeningPoint != null) {
                sipStack.deleteListeningPoint(listeningPoint);
                sipProvider.removeSipListener(this);
                sipStack.stop();
            }
            sipStack = sipFactory.createSipStack(properties);
            mediaSession = new StreamController();
        } catch (PeerUnavailableException e) {
            if (callBack != null)
                callBack.onError("SIP初始化失败1..." + e.getMessage());
            return false;
        } catch (ObjectInUseException e) {
            if (callBack != null)
                callBack.onError("SIP初始化失败2..." + e.getMessage());
            return false;
        }
        try {
            headerFactory = sipFactory.createHeaderFactory();
            addressFactory = sipFactory.createAddressFactory();
            messageFactory = sipFactory.createMessageFactory();
            // Binds to the account's host and port over its transport. If the port is still in
            // use, this fails and initialize returns false.
            listeningPoint = sipStack.createListeningPoint(account.getHost(),
                    account.getPort(), account.getTransport());
            sipProvider = sipStack.createSipProvider(listeningPoint);
            sipProvider.addSipListener(this);
            // Set last, so a failure in any earlier step leaves the request methods refusing to
            // run.
            initialized = true;
        } catch (PeerUnavailableException e) {
            if (callBack != null)
                callBack.onError("SIP初始化失败...");
            return false;
        } catch (Exception e) {
            if (callBack != null)
                callBack.onError("SIP初始化失败...");
            return false;
        }
        if (callBack != null)
            callBack.onDetail("SIP初始化成功...");
        return true;
    }


    @Override
    public void hangUp() throws TalkException {
        if (!initialized)
            throw new TalkException("Sip Stack not initialized");
        if (callBack != null)
            callBack.onDetail("SIP注册中...");
        RegisterRequestBuilder registerRequestBuilder = new RegisterRequestBuilder();
        try {
            Request registerRequest = registerRequestBuilder.build(this);
            SipLog.verbose("Register_to" + registerRequest.toString());
            SipLog.appendLine("Send:" + registerRequest.toString());
            ClientTransaction inviteTid = sipProvider.getNewClientTransaction(registerRequest);
            new RegisterThread(this, inviteTid).start();
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onError("SIP注册失败...");
        }
    }

    @Override
    public void initialize(Context context, int mode) {
        this.mode = mode;
        try {
            // Unbinding can throw when the binding is already gone. The exception is only logged,
            // and the rebuild continues.
            if (serviceBound) {
                context.unbindService(serviceConnection);
                serviceBound = false;
                SipLog.error("BIND unbindService");
            }
        } catch (Exception e) {
            SipLog.error("unregister error");
        }
        if (!initialize(context)) {
            if (callBack != null)
                callBack.onError("未初始化");
            return;
        }
        UnregisterRequestBuilder unregisterRequestBuilder = new UnregisterRequestBuilder();
        try {
            Request unregisterRequest = unregisterRequestBuilder.build(this);
            SipLog.verbose("unRegister_to" + unregisterRequest.toString());
            SipLog.appendLine("Send:" + unregisterRequest.toString());
            ClientTransaction inviteTid = sipProvider.getNewClientTransaction(unregisterRequest);
            new UnregisterThread(this, inviteTid).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String userNo, String netType, String action) throws TalkException {
        if (!initialized)
            throw new TalkException("Sip Stack not initialized");
        MessageRequestBuilder messageRequestBuilder = new MessageRequestBuilder();
        try {
            Request messageRequest = messageRequestBuilder.build(this, userNo, netType);
            SipLog.appendLine("Send:" + messageRequest.toString());
            ClientTransaction inviteTid = sipProvider.getNewClientTransaction(messageRequest);
            inviteTid.setApplicationData(action);
            // Only the exact action "Broadcast" posts broadcastRunnable, and it does so before the
            // message is sent.
            if (action.equals("Broadcast")) {
                handler.post(broadcastRunnable);
            }
            new MessageThread(this, inviteTid).start();
        } catch (TransactionUnavailableException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTalkState(int talkState) throws TalkException {
        if (!initialized)
            throw new TalkException("Sip Stack not initialized");

        if (callBack != null)
            callBack.onDetail("挂断中...");
        if (inviteTransaction != null) {
            sendBye(inviteTransaction);
        }
    }

    @Override
    public void setCallback(TalkCallBack talkCallback) {
        this.callBack = talkCallback;
    }

    @Override
    public void setCallMode(int callMode) throws TalkException {

    }

    @Override
    public void processRequest(RequestEvent requestEvent) {
        Request request = requestEvent.getRequest();
        SipLog.info("processRequest_come:" + request.toString());
        SipLog.appendLine("Reciver:" + request.toString());
        ServerTransaction serverTransactionId = requestEvent.getServerTransaction();
        if (request.getMethod().equals("INVITE")) {
            // A missing body becomes an empty string. Any parse failure is printed and does not
            // stop the 200 OK below.
            String s = request.getRawContent() == null ? "" : new String(request.getRawContent());
            //解析sdp内容
            try {
                parseSdp(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only an INVITE with no server transaction yet is answered here. The new transaction
            // is kept as inviteTransaction, so a later BYE or setTalkState can find its dialog.
            if (serverTransactionId == null) {
                try {
                    // 收到Invite推流请求并回复200OK
                    ServerTransaction inviteTransactionId = sipProvider.getNewServerTransaction(request);
                    inviteTransaction = inviteTransactionId;
                    Response response = messageFactory.createResponse(200, request);
                    //处理contact字段
                    Address address = buildContact();
                    ContactHeader contactHeader = headerFactory.createContactHeader(address);
                    response.addHeader(contactHeader);
                    ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader("Application", "sdp");
                    SipLog.info("InviteSDP:" + s);
                    // The answer's body is the offer's SDP text sent back unchanged.
                    response.setContent(s, contentTypeHeader);
                    SipLog.info("processRequest_to" + response.toString());
                    SipLog.appendLine("Send:" + response.toString());
                    inviteTransactionId.sendResponse(response);
                } catch (TransactionUnavailableException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (request.getMethod().equals("BYE")) {
            handleBye(request, serverTransactionId);
        } else if (request.getMethod().equals("ACK")) {
            // The ACK confirms the 200 OK, so the media fields saved from the INVITE now describe
            // the stream to start.
            SipLog.info("Audio Message:>>>>" +
                    "mediaIp:" + mediaIp +
                    ">>>>>>" +
                    "mediaPort:" + mediaPort +
                    ">>>>>" +
                    "mediaSrc:" + mediaSsrc +
                    ">>>>>" +
                    "protocol:" + protocolType +
                    ">>>>>>" +
                    "rtpmap" + rtpmap
            );
            // protocolType 0 maps to 4 and "UDP", and any other value maps to 2 and "TCP". For
            // example, an offer with TCP/RTP/AVP yields 2 and TCP.
            AccountRecord accountRecord = new AccountRecord(mediaIp, mediaPort, mediaSsrc, protocolType == 0 ? 4 : 2,
                    protocolType == 0 ? "UDP" : "TCP", rtpmap);
            // configure must run before startLive. audioListener then relays stream status to the
            // callback.
            mediaSession.configure(accountRecord, audioListener);
            mediaSession.startLive();

        }

    }

    @Override
    public void processResponse(ResponseEvent responseEvent) {
        Response response = responseEvent.getResponse();
        SipLog.info("processResponse_come" + response.toString());
        SipLog.appendLine("Reciver:" + response.toString());
        Dialog dialog;
        // The dialog comes from the client transaction when there is one, and otherwise from the
        // event.
        ClientTransaction tidDia = responseEvent.getClientTransaction();
        if (tidDia != null)
            dialog = tidDia.getDialog();
        else
            dialog = responseEvent.getDialog();
        //CSeq为Request的CSeq
        CSeqHeader strCseq = (CSeqHeader) response.getHeader("CSeq");
        if (response.getStatusCode() == 407 || response.getStatusCode() == 401) {//验证信息没有通过，返回
            // Credentials are read from the account each time a challenge arrives, so account
            // changes apply to the next retry.
            AuthenticationHelper authenticationHelper = ((SipStackExt) sipStack).getAuthenticationHelper(new CredentialsProvider(account.getUserName(), account.getPassword(), account.getDomain()), headerFactory);
            ClientTransaction challengeTid;
            try {
                // The helper copies the challenged request with authorization headers into a new
                // transaction, which is sent at once. The original request is thereby retried with
                // credentials.
                challengeTid = authenticationHelper.handleChallenge(response, tidDia, sipProvider, 5, true);
                //客户端发送请求
                challengeTid.sendRequest();
                SipLog.info("processResponse_to" + challengeTid.getRequest().toString());
                SipLog.appendLine("Send:" + response.toString());
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (SipException e) {
                e.printStackTrace();
            }
        } else if (response.getStatusCode() == 200) {
            if (strCseq.getMethod().equals("INVITE")) {
                try {
                    // The ACK must carry the INVITE's CSeq number, which is why the number is read
                    // from the response's CSeq header.
                    Request invorACK = dialog.createAck(strCseq.getSeqNumber());
                    dialog.sendAck(invorACK);
                    SipLog.info("processResponse_to" + invorACK.toString());
                    SipLog.appendLine("Send:" + response.toString());
                    // The answer SDP is parsed only to log the server's connection address, first
                    // media port and session name. Nothing is stored, and any parse error is
                    // printed.
                    String s = new String(response.getRawContent());
                    SDPAnnounceParser sdpAnnounceParser = new SDPAnnounceParser(s);
                    SessionDescriptionImpl sdpAnnounceMessage=sdpAnnounceParser.parse();
                    Connection connection= sdpAnnounceMessage.getConnection();
                    String ip = connection.getAddress();//获取server的udp地址
                    MediaDescription rs = (MediaDescription) sdpAnnounceMessage.getMediaDescriptions(false).get(0);
                    int port = rs.getMedia().getMediaPort();//获取server的udp端口
                    String name=sdpAnnounceMessage.getSessionName().getValue();
                    SipLog.info("SIPManage:"+ip+":"+port+":"+name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (strCseq.getMethod().equals("BYE")) {
                // A 200 to BYE stops the stream only when the BYE was sent in the stored INVITE's
                // dialog.
                if (inviteTransaction != null) {
                    SipLog.error("close video start");
                    if (tidDia.getDialog().getDialogId().equals(inviteTransaction.getDialog().getDialogId())) {
                        inviteTransaction = null;
                        mediaSession.stopAll();
                        if (callBack != null)
                            callBack.onError("已挂断");
                        SipLog.error("close video");
                    }

                }
            } else if (strCseq.getMethod().equals("REGISTER")) {
                // Listeners hear about every 200 to REGISTER, whether it registered or
                // deregistered.
                notifyListeners(new SipEvent2(this, SipEvent2.EventType.REGISTER, "", ""));
                ExpiresHeader expiresHeader = response.getExpires();
                ContactHeader contactHeader = (ContactHeader) response.getHeader(ContactHeader.NAME);
                // Expiry comes from the Expires header, else from the Contact's expires parameter,
                // else 0. For example, no Expires header and a Contact with expires=3600 gives
                // 3600 and counts as registered.
                int expires = expiresHeader != null ? expiresHeader.getExpires()
                        : (contactHeader != null ? contactHeader.getExpires() : 0);
                if (expires != 0) {//注册成功
                    if (callBack != null)
                        callBack.onDetail("SIP注册成功...");
                    Intent intent = new Intent(context, KeepAliveService.class);
                    // The bound flag stops a re-registration from binding twice.
                    // KeepAliveConnection then schedules keep-alives once the service connects.
                    if (!serviceBound) {
                        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        SipLog.error("BIND REGISTER bindService");
                        serviceBound = true;
                    }
                } else {//注销
                    // The message and the offline change reach the callback only in unregister
                    // mode. The offline flag and the unbinding happen in both modes.
                    if (callBack != null && mode == MODE_UNREGISTER)
                        callBack.onDetail("SIP注销成功...");
                    if (mode == MODE_UNREGISTER && callBack != null && online) {
                        callBack.onlineState(false);
                    }
                    online = false;
                    if (serviceBound) {
                        context.unbindService(serviceConnection);
                        serviceBound = false;
                        SipLog.error("BIND unbindService");
                    }
                }
            } else if (strCseq.getMethod().equals("MESSAGE")) {
                // The type is the action string that login attached to this transaction.
                String type = (String) tidDia.getApplicationData();
                if (type.equals("callMessage")) {
                    try {
                        setCallMode(account.getCallMessage());
                    } catch (TalkException e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("keepLive")) {
                    // onlineState(true) is sent only on the change from offline to online.
                    if (callBack != null && !online) {
                        callBack.onlineState(true);
                    }
                    online = true;
                }
            }
        } else if (response.getStatusCode() == 403) {
            // A 403 to MESSAGE is treated as going offline: the online state is reported if it
            // changes, and the keep-alive service is unbound.
            if (strCseq.getMethod().equals("MESSAGE")) {
                if (callBack != null && online) {
                    callBack.onlineState(false);
                }
                online = false;
                try {
                    if (serviceBound) {
                        context.unbindService(serviceConnection);
                        serviceBound = false;
                        SipLog.error("BIND FORBIDDEN unService");
                    }
                } catch (Exception e) {

                }
            }
            if (strCseq.getMethod().equals("REGISTER")) {
                if (callBack != null) {
                    callBack.onDetail("注册失败");
                }
            }

        } else if (response.getStatusCode() == 481) {// Dialog DoesNot Exist
            // 481 means the peer has no such dialog, so the local stream is stopped as if the call
            // had been hung up.
            mediaSession.stopAll();
            if (callBack != null)
                callBack.onError("已挂断481");
        } else if (response.getStatusCode() == 100) {
        } else {
            if (response.getStatusCode() == 481) {
                return;
            }
            // Other codes are reported as the code and reason joined by a colon; for example, 486
            // with reason "Busy Here" gives "486:Busy Here".
            if (callBack != null)
                callBack.onError(response.getStatusCode() + ":" + response.getReasonPhrase());
        }

    }

    @Override
    public void processTimeout(TimeoutEvent timeoutEvent) {
        if (!timeoutEvent.isServerTransaction()) {
            Request timeoutRequest = timeoutEvent.getClientTransaction().getRequest();
            if (timeoutRequest.getMethod().equals("REGISTER")) {
                ExpiresHeader eh = (ExpiresHeader) timeoutRequest.getHeader("Expires");
                if (eh.getExpires() == 3000) {
                    SipLog.error("注册失败");
                    if (callBack != null)
                        callBack.onDetail("注册失败");
                } else {
                    SipLog.error("注销失败");
                }
            }
            if (timeoutRequest.getMethod().equals("BYE")) {
                mediaSession.stopAll();
                if (callBack != null)
                    callBack.onError("已挂断");
            }
        }
    }

    @Override
    public void processIOException(IOExceptionEvent ioExceptionEvent) {
        SipLog.error("processIOException" + ioExceptionEvent.toString());
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent transactionTerminatedEvent) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent dialogTerminatedEvent) {
        SipLog.error("processDialogTerminated" + dialogTerminatedEvent.toString());
    }

    /**
     * Copies the list under the monitor and calls each listener outside it. Listeners therefore
     * run without holding this object's lock, and listeners added during delivery do not disturb
     * the loop.
     */
    private void notifyListeners(SipEvent2 event) {
        synchronized (this) {
            // Returning early avoids the clone when nobody is listening.
            if (listeners.size() == 0)
                return;
        }
        ArrayList<SipListener2> temp;
        synchronized (this) {
            temp = (ArrayList<SipListener2>) listeners.clone();
        }

        for (SipListener2 sl : temp) {
            sl.onMessage(event);
        }
    }

    /**
     * Answers an incoming BYE with 200 OK and, if it belongs to the invite's dialog, clears the
     * invite transaction and stops the audio.
     */
    private void handleBye(Request request, ServerTransaction inServerTransaction) {
        // A BYE that has no server transaction cannot be answered here and is dropped.
        if (inServerTransaction == null)
            return;
        try {
            Response response = messageFactory.createResponse(200, request);
            SipLog.info("incomingBye_to:" + response.toString());
            SipLog.appendLine("Reciver:" + response.toString());
            inServerTransaction.sendResponse(response);
            // The BYE's dialog id is compared with the stored INVITE's dialog. A BYE for another
            // dialog is still answered but leaves the stream running.
            String callId = inServerTransaction.getDialog().getDialogId();
            String type = null;
            if (inviteTransaction != null && inviteTransaction.getDialog().getDialogId().equals(callId)) {
                type = "1";
                inviteTransaction = null;
                mediaSession.stopAll();
                SipLog.error("video is finish");
            }
            SipLog.error("send is type:" + type);

        } catch (Exception ex) {
            ex.printStackTrace();
            SipLog.error("incomingBye error:" + ex.getMessage());
        }
    }

    /**
     * Send a bye request for the invite
     */
    private void sendBye(Transaction serverTransactionId) {
        Dialog dialog = serverTransactionId.getDialog();//call the same dialog
        if (dialog != null) {
            Request byeRequest = null;
            try {
                byeRequest = dialog.createRequest("BYE");
                URI uri = byeRequest.getRequestURI();
                String ip_port = uri.toString();
                // The Via host and port come from the BYE's request URI; for example,
                // "sip:user@host:5060" splits into "host" and 5060.
                if (ip_port.contains("@")) {
                    String[] temp = ip_port.split("@")[1].split(":");
                    ViaHeader viaHeader = headerFactory.createViaHeader(temp[0], Integer.valueOf(temp[1]), account.getTransport(), null);
                    viaHeader.setRPort();
                    byeRequest.addHeader(viaHeader);
                } else {
                    // Without a user part, "sip:host:5060" splits into "sip", "host" and "5060",
                    // so indices 1 and 2 give the host and port. A URI without a port makes the
                    // split too short, and the catch below then abandons the BYE.
                    String[] arr = ip_port.split(":");
                    ViaHeader viaHeader = headerFactory.createViaHeader(arr[1], Integer.valueOf(arr[2]), account.getTransport(), null);
                    viaHeader.setRPort();
                    byeRequest.addHeader(viaHeader);
                }
                SipLog.info("sendBye_to:" + byeRequest.toString());
            } catch (Exception e) {
                e.printStackTrace();
                SipLog.error("sendBye error:" + e.getMessage());
                return;
            }
            ClientTransaction ticD;
            try {
                ticD = sipProvider.getNewClientTransaction(byeRequest);
            } catch (TransactionUnavailableException e) {
                ticD = null;
                e.printStackTrace();
            }
            // The send happens on a ByeThread. The 200, 481 or timeout that follows stops the
            // stream in processResponse or processTimeout.
            new ByeThread(this, dialog, ticD).start();
        }
    }

    /**
     * Returns one Via for the account's host, port and transport, with rport requested. On a parse
     * or argument error, the list comes back empty.
     */
    public ArrayList<ViaHeader> getViaHeaders() {
        ArrayList<ViaHeader> viaHeaders = new ArrayList<ViaHeader>();
        try {
            ViaHeader viaHeader = headerFactory.createViaHeader(account.getHost(), account.getPort(), account.getTransport(), null);
            viaHeader.setRPort();
            viaHeaders.add(viaHeader);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return viaHeaders;
    }

    // 本机SIP服务信息
    public Address buildRegisterContact() {
        // Returns a Contact for user@serverIp with transport fixed to udp, or null if the address
        // does not parse.
        Address address = null;
        try {
            address = addressFactory.createAddress("sip:" + getAccount().getUserName() + "@" + getAccount().getServerIp() + ";transport=udp");
        } catch (ParseException e) {
        }
        return address;
    }

    /**
     * Builds the Contact placed in the 200 OK to an INVITE from user and proxy host. It returns
     * null if the text does not parse.
     */
    public Address buildContact() {
        Address address = null;
        try {
            address = addressFactory.createAddress("sip:" + getAccount().getUserName() + "@" + getAccount().getProxyHost());
        } catch (ParseException e) {
        }
        return address;
    }


    public void setAccount(ClientConfig account) {
        this.account = account;
    }

    public ClientConfig getAccount() {
        return account;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Adding a listener that is already present does nothing, so each listener gets an event once.
     */
    public synchronized void addListener(SipListener2 sl) {
        if (listeners.contains(sl))
            return;
        listeners.add(sl);
    }


    /**
     * Answers the event's request with 200 OK, creating a server transaction when the stack
     * supplied none. Errors are only printed.
     */
    private void sendOk(RequestEvent event) {
        Request request = event.getRequest();
        try {
            Response response = messageFactory.createResponse(200, event.getRequest());
            ServerTransaction tid = event.getServerTransaction();
            if (tid == null)
                tid = sipProvider.getNewServerTransaction(request);
            tid.sendResponse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SipException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the offer's connection address and the first media line's port, profile, rtpmap and
     * SSRC into the fields used on ACK. Unrecognized values leave the earlier ones, while "8
     * PCMA/8000" gives PCMA and "96 PS/90000" gives PS.
     */
    public void parseSdp(String s) throws Exception {
        SessionDescriptionImpl sdpAnnounceMessage = new SDPAnnounceParser(s).parse();
        Connection connection = sdpAnnounceMessage.getConnection();
        mediaIp = connection.getAddress();//获取server的udp地址
        // Only the first media line is used. An SDP without one throws, and processRequest catches
        // the exception.
        MediaDescription rs = (MediaDescription) sdpAnnounceMessage.getMediaDescriptions(false).get(0);
        mediaPort = rs.getMedia().getMediaPort();//获取server的rtp端口
        if (rs.getMedia().getProtocol().equals("RTP/AVP")) {
            protocolType = 0;
        } else if (rs.getMedia().getProtocol().equals("TCP/RTP/AVP")) {
            protocolType = 1;
        }
        String attr = rs.getAttribute("rtpmap");
        if ("8 PCMA/8000".equals(attr)) {
            rtpmap = "PCMA";
        } else if ("96 PS/90000".equals(attr)) {
            rtpmap = "PS";
        }
        // The SSRC is optional. When it is absent, mediaSsrc keeps its previous value.
        Ssrc ssrc = rs.getSsrc();
        if (ssrc != null) {
            mediaSsrc = ssrc.getValue();
        }
    }
}
