/*
 * Shared string keys and integer message codes 10 through 14, gathered in one interface for common
 * use.
 */
package com.printer.printertools.data;

public interface Constants {
    String DEVICE_NAME = "device_name";
    String TOAST = "toast";
    String IS_AIR_PATCH = "is_air_patch";
    int MESSAGE_STATE_CHANGE = 10;
    int MESSAGE_READ = 11;
    int MESSAGE_WRITE = 12;
    int MESSAGE_CONNECT_FAILED = 13;
    int MESSAGE_TOAST = 14;
    String PRINTER_ID = "printer_id";
}
