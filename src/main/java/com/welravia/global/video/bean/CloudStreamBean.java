/*
 * Holds a status code and message, a nested DataBean of stream details, and a path, a uuid and
 * three untyped Object fields. DataBean holds RTSP, RTMP and FLV address strings, push, check and
 * teardown URL strings, and many more untyped values. No method has logic: each getter returns
 * exactly what its setter last stored. Unset fields read as null, or 0 for int fields. Nothing
 * checks values or keeps related fields in step.
 */
package com.welravia.global.video.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes the id from the class
 * shape; adding, removing or renaming a field changes it, and copies serialized earlier can no
 * longer be read.
 */
public class CloudStreamBean implements Serializable {

    /**
     * Primitive, so an unset code reads as 0 and cannot signal absence; DataBean has its own
     * separate Object code.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading any stream details.
     */
    private DataBean data;
    private String path;
    /**
     * ret, info and body are typed Object, so they hold whatever the caller set and need a type
     * check before any cast.
     */
    private Object ret;
    private Object info;
    private Object body;
    private String uuid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getRet() {
        return ret;
    }

    public void setRet(Object ret) {
        this.ret = ret;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Static nested, so it keeps no reference to a CloudStreamBean and can be built, shared or
     * serialized on its own; it also relies on a computed serial id.
     */
    public static class DataBean implements Serializable {
        private Object deviceid;
        private Object sourcechannelid;
        private Object networktype;
        private Object definition;
        /**
         * accessprotocol and playprotocol are ints, so both read 0 when never set.
         */
        private int accessprotocol;
        private int playprotocol;
        /**
         * push and check are separate from pushUrl and pushCheckUrl; setting one pair leaves the
         * other unchanged.
         */
        private String push;
        private String check;
        private Object pushConfirmFlag;
        /**
         * freeValidTime and streamValidTime are Objects, so no unit or numeric type is enforced
         * and callers must check the runtime type.
         */
        private Object freeValidTime;
        private Object streamValidTime;
        private Object streamid;
        private Object sessionid;
        private String inbouduri;
        private Object ssrc;
        /**
         * Unrelated to the outer int code; this one is an Object and stays null unless set.
         */
        private Object code;
        private Object message;
        /**
         * rtspUri, rtmpUri and flvUri are Strings, while rtpUri and rtspuri_decoder are Objects
         * that need a type check before use.
         */
        private String rtspUri;
        private String rtmpUri;
        private Object rtpUri;
        private String flvUri;
        private Object rtspuri_decoder;
        private Object serialNum;
        private Object videoCodeFormat;
        private Object audioCodeFormat;
        /**
         * pushUri is an Object kept apart from the String pushUrl below; no code copies one into
         * the other.
         */
        private Object pushUri;
        private String pushUrl;
        private String pushCheckUrl;
        /**
         * teardownUrl and tearDown are two independent String fields with no link between them.
         */
        private String teardownUrl;
        private String tearDown;

        public Object getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(Object deviceid) {
            this.deviceid = deviceid;
        }

        public Object getSourcechannelid() {
            return sourcechannelid;
        }

        public void setSourcechannelid(Object sourcechannelid) {
            this.sourcechannelid = sourcechannelid;
        }

        public Object getNetworktype() {
            return networktype;
        }

        public void setNetworktype(Object networktype) {
            this.networktype = networktype;
        }

        public Object getDefinition() {
            return definition;
        }

        public void setDefinition(Object definition) {
            this.definition = definition;
        }

        /**
         * Returns 0 when never set, which cannot be told apart from a stored 0.
         */
        public int getAccessprotocol() {
            return accessprotocol;
        }

        public void setAccessprotocol(int accessprotocol) {
            this.accessprotocol = accessprotocol;
        }

        public int getPlayprotocol() {
            return playprotocol;
        }

        public void setPlayprotocol(int playprotocol) {
            this.playprotocol = playprotocol;
        }

        public Object getPushConfirmFlag() {
            return pushConfirmFlag;
        }

        public void setPushConfirmFlag(Object pushConfirmFlag) {
            this.pushConfirmFlag = pushConfirmFlag;
        }

        public Object getFreeValidTime() {
            return freeValidTime;
        }

        public void setFreeValidTime(Object freeValidTime) {
            this.freeValidTime = freeValidTime;
        }

        public Object getStreamValidTime() {
            return streamValidTime;
        }

        public void setStreamValidTime(Object streamValidTime) {
            this.streamValidTime = streamValidTime;
        }

        public Object getStreamid() {
            return streamid;
        }

        public void setStreamid(Object streamid) {
            this.streamid = streamid;
        }

        public Object getSessionid() {
            return sessionid;
        }

        public void setSessionid(Object sessionid) {
            this.sessionid = sessionid;
        }

        public String getInbouduri() {
            return inbouduri;
        }

        public void setInbouduri(String inbouduri) {
            this.inbouduri = inbouduri;
        }

        public Object getSsrc() {
            return ssrc;
        }

        public void setSsrc(Object ssrc) {
            this.ssrc = ssrc;
        }

        /**
         * Returns the inner Object code, not the outer int code.
         */
        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public String getRtspUri() {
            return rtspUri;
        }

        public void setRtspUri(String rtspUri) {
            this.rtspUri = rtspUri;
        }

        public String getRtmpUri() {
            return rtmpUri;
        }

        public void setRtmpUri(String rtmpUri) {
            this.rtmpUri = rtmpUri;
        }

        public Object getRtpUri() {
            return rtpUri;
        }

        public void setRtpUri(Object rtpUri) {
            this.rtpUri = rtpUri;
        }

        public String getFlvUri() {
            return flvUri;
        }

        public void setFlvUri(String flvUri) {
            this.flvUri = flvUri;
        }

        public Object getRtspuri_decoder() {
            return rtspuri_decoder;
        }

        public void setRtspuri_decoder(Object rtspuri_decoder) {
            this.rtspuri_decoder = rtspuri_decoder;
        }

        public Object getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(Object serialNum) {
            this.serialNum = serialNum;
        }

        public Object getVideoCodeFormat() {
            return videoCodeFormat;
        }

        public void setVideoCodeFormat(Object videoCodeFormat) {
            this.videoCodeFormat = videoCodeFormat;
        }

        public Object getAudioCodeFormat() {
            return audioCodeFormat;
        }

        public void setAudioCodeFormat(Object audioCodeFormat) {
            this.audioCodeFormat = audioCodeFormat;
        }

        public Object getPushUri() {
            return pushUri;
        }

        /**
         * Takes any Object, so nothing constrains what pushUri holds.
         */
        public void setPushUri(Object pushUri) {
            this.pushUri = pushUri;
        }

        /**
         * Returns null when unset; there is no fallback to pushUri.
         */
        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }


        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public String getPushCheckUrl() {
            return pushCheckUrl;
        }

        public void setPushCheckUrl(String pushCheckUrl) {
            this.pushCheckUrl = pushCheckUrl;
        }

        public String getTeardownUrl() {
            return teardownUrl;
        }

        public void setTeardownUrl(String teardownUrl) {
            this.teardownUrl = teardownUrl;
        }

        /**
         * Returns null when unset; nothing falls back to teardownUrl.
         */
        public String getTearDown() {
            return tearDown;
        }

        public void setTearDown(String tearDown) {
            this.tearDown = tearDown;
        }




    }
}
