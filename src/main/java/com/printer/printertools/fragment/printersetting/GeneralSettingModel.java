/*
 * Maps a group and child position, plus the printer's command language, to the byte frame for a
 * setting, and only group 0 has frames. For ESC each child fills the four value bytes 7 to 10 of
 * one 11-byte frame, TSC gets an empty array, and every other case returns null.
 */
package com.printer.printertools.fragment.printersetting;

import android.app.Application;

import com.gprinter.utils.Command;
import com.printer.mvvm.base.BaseViewModel;

public class GeneralSettingModel extends BaseViewModel {

    public GeneralSettingModel(Application application) {
        super(application);
    }
    /**
     * Callers must tell null (no case matched) from an empty array (TSC). Example: ESC, group 0,
     * child 1 returns the frame with bytes 7 to 10 set to 0x68 0x68 0x02 0x00, while child 0
     * returns it with those four bytes left at zero.
     */
    public byte[] getSetPrinterCommand(Command command, int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            // the VID/PID frame of LabelFragment's TSC rows, values at [7..10]; opcode 0xB1 is a
            // placeholder (no frame for it in the tree)
            byte[] bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB1, 0x56, 0x57, 0x58, 0x00, 0x00, 0x00, 0x00};
            switch (childPosition) {
                case 0:
                    switch (command) {
                        case ESC:
                            return bytes;
                        case TSC:
                            return "".getBytes();
                    }
                    break;

                case 1:
                    switch (command) {
                        case ESC:
                            bytes[7] = (byte) 0x68;
                            bytes[8] = (byte) 0x68;
                            bytes[9] = (byte) 0x02;
                            bytes[10] = (byte) 0x00;
                            return bytes;
                        case TSC:
                            return "".getBytes();
                    }
                    break;
                case 2:
                    switch (command) {
                        case ESC:
                            bytes[7] = (byte) 0x04;
                            bytes[8] = (byte) 0x71;
                            bytes[9] = (byte) 0x00;
                            bytes[10] = (byte) 0x55;
                            return bytes;
                        case TSC:
                            return "".getBytes();
                    }
                    break;
            }
        }
        return null;
    }


}
