package com.fenlabex.printertools.util;

/**
 * 旧版 WifiList 以此名引用的 Wi-Fi 模块；成员都在 com.printer.printertools.hfwifi.Module
 */
public class Module extends com.printer.printertools.hfwifi.Module {
}
