/*
 * Mutable holder for the data of one call: identifiers, caller and callee numbers, device, server,
 * user name and realm, start and end times, jitter and packet loss, local and remote ports, retry
 * count and content type. Every setter stores its argument as given with no checks, so string
 * fields stay null and numeric fields stay zero until set.
 */
package zenvilix;

/** 
* @Description 记录类
 */
public class CallRecord {
	
	/**
	 * Identity and addressing fields are independent; none is validated or derived from another.
	 */
	private String callId;
	private String callerNumber;
	private String calleeNumber;
	private String deviceId;
	private String serverAddress;
	private String userName;
	private String realm;

	/**
	 * Start and end times are stored separately, and nothing keeps the end at or after the start.
	 */
	private double startTime;
	private double endTime;

	/**
	 * The quality figures and port numbers accept any value, including negative ones.
	 */
	private double jitter;
	private double packetLoss;
	private int localPort;
	private int remotePort;
	/**
	 * This is a plain stored value; the class never increments it itself.
	 */
	private int retryCount;
	private String contentType;
	

	
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCallId() {
		return callId;
	}
	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallerNumber() {
		return callerNumber;
	}

	public void setCallerNumber(String callerNumber) {
		this.callerNumber = callerNumber;
	}

	public String getCalleeNumber() {
		return calleeNumber;
	}
	public void setCalleeNumber(String calleeNumber) {
		this.calleeNumber = calleeNumber;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public double getStartTime() {
		return startTime;
	}
	public void setStartTime(double startTime) {
		this.startTime = startTime;
	}
	public double getEndTime() {
		return endTime;
	}
	public void setEndTime(double endTime) {
		this.endTime = endTime;
	}
	public double getJitter() {
		return jitter;
	}
	public void setJitter(double jitter) {
		this.jitter = jitter;
	}
	public double getPacketLoss() {
		return packetLoss;
	}
	public void setPacketLoss(double packetLoss) {
		this.packetLoss = packetLoss;
	}
	public int getLocalPort() {
		return localPort;
	}
	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}
	public int getRemotePort() {
		return remotePort;
	}
	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public String getRealm() {
		return realm;
	}
	public void setRealm(String realm) {
		this.realm = realm;
	}
	
	

}
