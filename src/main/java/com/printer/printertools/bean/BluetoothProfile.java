/*
 * Maps a profile of device settings to and from JSON with fastjson. parse builds an instance from
 * a JSON string and toJson writes one back. Each catches any exception, logs its message through
 * LogUtils.e and returns a fallback instead of throwing. Fields are plain values reached through
 * getters and setters, and fastjson takes the property names from those accessors, so underscored
 * names such as work_mode appear as JSON keys.
 */
package com.printer.printertools.bean;

import com.alibaba.fastjson.JSON;
import com.printer.printertools.util.LogUtils;

public class BluetoothProfile {
    /**
     * version, fireware, device_name and pair_code stay null when the JSON lacks them, while the
     * ints and suffix fall back to 0 and false.
     */
    private String version;

    private String fireware;

    // 蓝牙名字增加后缀
    private boolean suffix;
    // 机型
    private int type;

    // 工作模式
    private int work_mode;

    // 开启同名称多连
    private int multi_connect;

    // 打印速度模式
    private int speed_mode;

    // 安全连接模式
    private int security_connect;

    // 蓝牙名字	BT Name
    private String device_name;
    // 配对码	PIN
    private String pair_code;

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

    public void setSuffix(boolean suffix) {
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

    /**
     * Returns null when fastjson throws, for example on malformed text, so callers must check for
     * null before use; the failure is only logged.
     */
    public static BluetoothProfile parse(final String json) {
        BluetoothProfile bp = null;
        try {
            bp = JSON.parseObject(json, BluetoothProfile.class);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return bp;
    }

    /**
     * Returns the empty string rather than null when serialization throws, so an empty result is
     * the only sign of failure.
     */
    public static String toJson(final BluetoothProfile bp) {
        String json = "";
        try {
            json = JSON.toJSONString(bp);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return json;
    }
}
