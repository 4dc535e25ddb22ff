package zenvilix;

import java.io.Serializable;

/**
 * SIP account of the talk terminal: the values given at login plus the local address the stack
 * listens on. The server's SIP address (ip:port) serves as outbound proxy and request target.
 */
public class ClientConfig implements Serializable {
    private String userId;
    private String password;
    private String serverIp;
    private int serverPort;
    private String serverId;
    private String domain;
    private String localIp;
    /**
     * Local SIP port and transport of the listening point.
     */
    private int port = 5060;
    private String transport = "UDP";
    private int callMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getUserName() {
        return userId;
    }

    public String getDeviceId() {
        return userId;
    }

    /**
     * The account registered with is the SIP server's id.
     */
    public String getAccountName() {
        return serverId;
    }

    public String getProxyHost() {
        return serverIp + ":" + serverPort;
    }

    public String getServerHost() {
        return getProxyHost();
    }

    public String getServerAddress() {
        return getProxyHost();
    }

    public String getHost() {
        return localIp;
    }

    public String getLocalHost() {
        return localIp;
    }

    public int getPort() {
        return port;
    }

    public String getTransport() {
        return transport;
    }

    public int getCallMessage() {
        return callMessage;
    }

    public ClientConfig getAccount() {
        return this;
    }
}
