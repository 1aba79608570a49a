/*
 * Two constants, TRI and ROUND, naming the shape options for tabs.
 */
package com.printer.printertools.widget.type;

public enum TabShapeType {
    TRI,ROUND;
}
