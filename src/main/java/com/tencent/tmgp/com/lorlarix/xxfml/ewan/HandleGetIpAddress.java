/*
 * Returns the host address of the first non-loopback address found on any network interface, or an
 * empty string when there is none or enumeration fails.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

class HandleGetIpAddress implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        try {
            // The order follows the system's enumeration of interfaces and addresses, so the
            // result is IPv4 or IPv6, whichever comes first.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }

                    // first non-loopback address
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SocketException ex) {
            // Only SocketException is caught here; other exceptions propagate out of handle.
            Log.e("interface-handler", "HandleGetIpAddress error");
        }
        return "";
    }
}
