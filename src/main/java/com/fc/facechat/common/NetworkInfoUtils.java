/*
 * Finds a local IPv4 address by walking every network interface and each of its addresses, in the
 * order the system lists them.
 */
package com.fc.facechat.common;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkInfoUtils {

    /**
     * The device's first non-loopback IPv4 address, null when it has none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped. The first match wins, so with
                    // several active interfaces the result depends on the order
                    // getNetworkInterfaces returns.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only logged and falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
