package com.gprinter.utils;

/**
 * 打印机指令类型
 */
public enum Command {
    /**
     * 票据 ESC/POS
     */
    ESC,
    /**
     * 标签 TSPL
     */
    TSC,
    /**
     * CPCL
     */
    CPCL,
    /**
     * ZPL
     */
    ZPL
}
