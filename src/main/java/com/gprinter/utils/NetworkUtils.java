/*
 * Reads the device's network state through Android system services: the connection type from
 * ConnectivityManager, the Wi-Fi address, SSID, gateway and mask from WifiManager, and a fallback
 * IPv4 lookup that walks the network interfaces. The WifiManager getters share ipToString to turn
 * packed ints into dotted strings. ipReachable is a separate probe with a short timeout. Each
 * method uses its Context only to reach system services, and the class keeps no state.
 */
package com.gprinter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetworkUtils {

    /**
     * 是否已连接 Wi-Fi
     */
    public static boolean isWifiConnected(Context context) {
        // A null active network means there is no connection at all, so the null check must come
        // before isConnected.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型
     *
     * @return 0 无网络，1 Wi-Fi，2 2G，3 3G，4 4G，5 其他移动网络，6 以太网
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi and Ethernet return at once; only mobile falls through to the subtype switch, and
        // any other type counts as no network.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_ETHERNET:
                return 6;
            case ConnectivityManager.TYPE_MOBILE:
                break;
            default:
                return 0;
        }
        // Subtypes are grouped by generation; any subtype not listed here, including unknown,
        // yields 5.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Wi-Fi 下本机 IP
     */
    public static String getWifiIp(Context context) {
        return ipToString(wifi(context).getConnectionInfo().getIpAddress());
    }

    /**
     * 当前 Wi-Fi 名称（去掉系统加的引号）
     */
    public static String getWifiSsid(Context context) {
        String ssid = wifi(context).getConnectionInfo().getSSID();
        // Only a string that both starts and ends with a quote is unwrapped, so "Home" in quotes
        // becomes Home; length > 1 stops a lone quote from matching both ends.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Wi-Fi 网关
     */
    public static String getWifiGateway(Context context) {
        // The gateway is packed in the same byte order as the IP, so ipToString applies unchanged.
        return ipToString(wifi(context).getDhcpInfo().gateway);
    }

    /**
     * Wi-Fi 子网掩码
     */
    public static String getWifiNetmask(Context context) {
        return ipToString(wifi(context).getDhcpInfo().netmask);
    }

    /**
     * 本机第一个非回环 IPv4 地址（以太网等），没有时为 null
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are checked in enumeration order, so the first match wins
            // and IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and ends in null, the same as
            // finding no address.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DhcpInfo/WifiInfo 的 int 地址（低字节在前）转点分字符串
     */
    public static String ipToString(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * IP 是否可达（超时短，调用方会逐个探测整个网段）
     */
    public static boolean ipReachable(String ip) {
        try {
            // isReachable waits at most 200 ms; a failed lookup or an I/O error counts as
            // unreachable.
            return InetAddress.getByName(ip).isReachable(200);
        } catch (Exception e) {
            return false;
        }
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        // The application context is used so that WifiManager is not tied to an Activity context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
