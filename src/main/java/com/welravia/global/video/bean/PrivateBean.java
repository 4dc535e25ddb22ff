package com.welravia.global.video.bean;

/**
 * A private network the user added (name, ip, port); kept as JSON with SPUtil.setDataList.
 */
public class PrivateBean {

    private String netName;
    private String netIp;
    private String netPort;

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getNetIp() {
        return netIp;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public String getNetPort() {
        return netPort;
    }

    public void setNetPort(String netPort) {
        this.netPort = netPort;
    }
}
