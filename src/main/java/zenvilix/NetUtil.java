package zenvilix;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtil {

    /**
     * IPv4 address of the first active network interface other than loopback (Wi-Fi or mobile
     * data); 127.0.0.1 when there is none. The setting "sip.local.ip" (a system property) names it
     * instead, as the tests do to keep the SIP traffic on loopback.
     */
    public static String getLocalIp(Context context) {
        String configured = System.getProperty("sip.local.ip");
        if (configured != null) {
            return configured;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            SipLog.errorThrowable(e);
        }
        return "127.0.0.1";
    }
}
