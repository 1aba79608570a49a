/*
 * Builds long ESC/POS receipt test streams: after printer initialization, each method appends 5000
 * text lines numbered 0 to 4999, each ending in CR LF, and returns the bytes.
 */
package com.printer.printertools.data;

import com.gprinter.command.EscCommand;

import java.util.Vector;

public class ThermalFilmTest {
    public static Vector<Byte> textLine() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        for(int i = 0; i < 5000; ++i) {
            esc.addUserCommand("小票文字测试第" + i + "行\r\n");
        }

        Vector<Byte> datas = esc.getCommand();
        return datas;
    }

    /**
     * Its loop sends the same text lines as textLine rather than any block graphic.
     */
    public static Vector<Byte> blackBlock() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        for(int i = 0; i < 5000; ++i) {
            esc.addUserCommand("小票文字测试第" + i + "行\r\n");
        }

        Vector<Byte> datas = esc.getCommand();
        return datas;
    }
}
