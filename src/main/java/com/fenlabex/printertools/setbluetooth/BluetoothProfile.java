/*
 * Holds one Bluetooth module's configuration as plain mutable fields, each with a getter and a
 * setter. Nothing validates or converts the values, so a getter returns exactly what was last set.
 * Unset fields keep Java defaults: null for the strings, false for suffix and 0 for the ints.
 */
package com.fenlabex.printertools.setbluetooth;

public class BluetoothProfile
{
    private String device_name;
    private boolean suffix;
    private String fireware;
    private int type;
    private int work_mode;
    private int multi_connect;
    private int speed_mode;
    private int security_connect;
    private String pair_code;
    /**
     * version and fireware are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFireware() {
        return fireware;
    }

    public void setFireware(String fireware) {
        this.fireware = fireware;
    }

    public boolean getSuffix() {
        return suffix;
    }

    public void setSuffix(boolean suffix)
    {
        this.suffix = suffix;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    public int getMulti_connect() {
        return multi_connect;
    }

    public void setMulti_connect(int multi_connect) {
        this.multi_connect = multi_connect;
    }

    public int getSpeed_mode() {
        return speed_mode;
    }

    public void setSpeed_mode(int speed_mode) {
        this.speed_mode = speed_mode;
    }

    public int getSecurity_connect() {
        return security_connect;
    }

    public void setSecurity_connect(int security_connect) {
        this.security_connect = security_connect;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getPair_code() {
        return pair_code;
    }

    public void setPair_code(String pair_code) {
        this.pair_code = pair_code;
    }
}
