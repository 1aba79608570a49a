/*
 * Two constants, TRANS_CIRCLE and TRANS_ROUND, selecting the transformation kind.
 */
package com.printer.printertools.widget.type;

/**
 * 转化类型
 */
public enum TransType {
    TRANS_CIRCLE,TRANS_ROUND;
}
