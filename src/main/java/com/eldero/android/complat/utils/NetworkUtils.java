/*
 * Answers connectivity questions from the active network that ConnectivityManager reports through
 * the application context: whether it is connected, and what kind it is as a short label.
 * getNetworkDefault does not use that network at all; it walks the device's network interfaces
 * directly and returns the first usable address of the chosen family.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 网络状态
 * Reads the active network; needs ACCESS_NETWORK_STATE.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        // getSystemService may give null; that case and having no active network both return null,
        // which isConnected and getNetworkType read as offline.
        ConnectivityManager cm = (ConnectivityManager) AppContextUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * "none" offline, "wifi", "2g", "3g", "4g" or "5g" on a mobile network, else "unknown".
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is not connected yet, such as one still connecting, is also
        // reported as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any type other than Wi-Fi or mobile is "unknown"; the subtype is read only for mobile
        // networks.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // The subtype is the radio technology: a subtype of NETWORK_TYPE_LTE returns "4g", and any
        // code not listed here falls through to "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * The device's own address on its first up, non-loopback interface: IPv4 when useIPv4, else
     * IPv6; "" when there is none. Stands for an anonymous user (UserSession.getUsername).
     */
    public static String getNetworkDefault(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces gives null when the device has no interfaces at all.
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                // Interfaces that are down or loopback are skipped; the isLoopbackAddress test
                // below also catches loopback addresses on other interfaces.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The instanceof result must equal the flag: useIPv4 true takes only
                    // Inet4Address, and false takes any other address, which means IPv6.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 address may end in "%interface"; that part is dropped.
                        int scope = host.indexOf('%');
                        // Example: "fe80::1%wlan0" comes back as "fe80::1".
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (SocketException e) {
            // An interface error is logged and ends the search, so the result is "" just as when
            // nothing matches.
            e.printStackTrace();
        }
        return "";
    }
}
