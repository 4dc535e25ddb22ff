/*
 * Carries the terminal reply as code, msg and a DataBean with the terminal's number and password
 * and the SIP server's address, port, code and domain; every field has only a getter and is filled
 * by deserialization.
 */
package com.welravia.global.video.bean;

/**
 * Reply of getTerminal: the user's talk terminal and the SIP server it registers with.
 */
public class TerminalInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String deviceNum;
        private String devicePsw;
        private String sipServerAddr;
        /**
         * The port is a primitive int, so a missing value reads as 0 rather than null; check for 0
         * before using it to connect.
         */
        private int sipServerPort;
        private String serverCode;
        private String sipServerDomain;

        public String getDeviceNum() {
            return deviceNum;
        }

        public String getDevicePsw() {
            return devicePsw;
        }

        public String getSipServerAddr() {
            return sipServerAddr;
        }

        public int getSipServerPort() {
            return sipServerPort;
        }

        public String getServerCode() {
            return serverCode;
        }

        public String getSipServerDomain() {
            return sipServerDomain;
        }
    }
}
