/*
 * Heartbeat task that posts a Keepalive Notify XML every 60 seconds, carrying the service's serial
 * number and the account device ID, through SipManager.login to the account's server URI.
 */
package zenvilix;

import com.welravia.z.zsip.service.KeepAliveService;

/**
 * 心跳服务
 */
public class KeepAliveTask implements Runnable {
	final KeepAliveService service; 
	public KeepAliveTask(KeepAliveService s) {
		this.service = s;
	}
	@Override
	public void run() {
		// Rescheduling happens first, so the next run is queued even if a later step throws.
		KeepAliveService.getHandler(service).postDelayed(this,60000);
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		xml.append("<Notify>");
		xml.append("<CmdType>Keepalive</CmdType>\n");
		xml.append("<SN>" + service.sn + "</SN>\n");
		xml.append("<DeviceID>" + SipManager2.getInstance().getAccount().getDeviceId() +"</DeviceID>\n");
		xml.append("<Status>OK</Status>");
		xml.append("</Notify>\n");

		//心跳注册
		SipManager.getInstance().login("sip:" + SipManager2.getInstance().getAccount().getServerId() + "@" + SipManager2.getInstance().getAccount().getServerHost(), xml.toString(), "keepLive");
		
		// For example, sn values of 20, 75 or 130 leave a remainder of zero and trigger a logout.
		if((service.sn - 20) % 55 ==0) {
			SipManager.getInstance().logout();
		}
		
		// 序号超过上限后回绕
		service.sn++ ;
		// For example, 30000 increments to 30001 and then restarts at 21.
		if(service.sn > 30000) {
			service.sn = 21;
		}
	}

}
