package com.printer.printertools.ap;

import android.net.wifi.WifiInfo;

/**
 * 热点配网的回调（在主线程）
 */
public interface OnLinkListener {

    /**
     * 配网前手机的 Wi-Fi 连接：开始时报一次，连上打印机热点时再报一次
     *
     * @param connected 手机是否连在打印机热点上
     * @param ssid      当前 Wi-Fi 的名称（不带引号）
     * @param wifiInfo  当前连接信息
     */
    void onWifiConnectivityChangedBeforeLink(boolean connected, String ssid, WifiInfo wifiInfo);

    /**
     * 模块已收下路由器的设置并重启
     */
    void onLinked(LinkedModule linkedModule);

    /**
     * 配网结束（在 onLinked 之后）
     */
    void onFinished();

    /**
     * 手机在限定时间内没有连上打印机热点
     */
    void onTimeOut();

    void onError(LinkingError linkingError);

    void onProgress(LinkingProgress linkingProgress);
}
