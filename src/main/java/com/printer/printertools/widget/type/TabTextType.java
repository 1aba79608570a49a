/*
 * Two constants, NORMAL and COLOR, choosing how tab text is styled.
 */
package com.printer.printertools.widget.type;

public enum TabTextType {
    NORMAL,COLOR;
}
