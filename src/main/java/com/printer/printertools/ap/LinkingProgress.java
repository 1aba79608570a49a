package com.printer.printertools.ap;

/**
 * 配网进行到的步骤
 */
public enum LinkingProgress {
    /**
     * 手机正在连打印机的热点
     */
    CONNECTING_AP,
    /**
     * 在热点里搜索模块
     */
    FINDING_MODULE,
    /**
     * 发送路由器的 SSID、密码、工作模式与 DHCP
     */
    SENDING_SETTINGS,
    /**
     * 重启模块，模块随后连到路由器
     */
    REBOOTING
}
