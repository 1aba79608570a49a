/*
 * Three plain constants naming the command languages ESC, TSC and CPCL.
 */
package com.fenlabex.printertools.util;

/**
 * 打印机指令类型
 */
public enum PrinterCommand {
    ESC, TSC, CPCL
}
