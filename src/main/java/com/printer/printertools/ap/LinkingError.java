package com.printer.printertools.ap;

/**
 * 配网失败的原因
 */
public enum LinkingError {
    /**
     * 热点里没有模块回复搜索 "HF-A11ASSISTHREAD"
     */
    MODULE_NOT_FOUND,
    /**
     * 模块没有以 "+ok" 回复进入命令模式、某条设置或重启
     */
    SETTING_FAILED,
    /**
     * UDP 收发出错
     */
    NETWORK_ERROR
}
