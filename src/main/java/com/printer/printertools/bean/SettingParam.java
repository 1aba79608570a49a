/*
 * Holds the app-wide settings as one mutable object: the connection target (ip, newIp, port),
 * per-language test page values, a command string, send options and several toggles. Each field
 * starts from its initializer and is read or written only through its own getter and setter, with
 * no validation, conversion or locking. Callers therefore own range checks and any cross-thread
 * visibility, and toString gives a one-line dump for logging.
 */
package com.printer.printertools.bean;

/**
 * 所有的设置参数
 */

public class SettingParam {
    /**
     * Every boolean here starts false except isSafe; the setters drop the "is" prefix, so setPrint
     * writes isPrint.
     */
    private boolean isPrint = false;
    private boolean isFactoryMode = false;
    /**
     * All four test-page ints (ESC, TSC, CPCL, ZPL) default to 0 and accept any int, negatives
     * included.
     */
    private int escTestPage = 0;
    private int tscTestPage = 0;
    private int cpclTestPage = 0;
    private int zplTestPage = 0;
    private int printCommand = 0;
    /**
     * ip and newIp start with the same literal, so getNewIp matches getIp until one is set;
     * changing one never updates the other.
     */
    private String ip = "192.168.123.100";
    private String newIp = "192.168.123.100";
    /**
     * The port is kept as a String, so a caller opening a socket must parse it and handle
     * non-numeric text itself.
     */
    private String port = "9100";
    private boolean isCheckState = false;
    /**
     * Both position fields default to 0 and are stored unchecked, so any caller using them as an
     * index must bound them first.
     */
    private int baudratePosition = 0;
    private int pathPosition = 0;
    private boolean isFilt = false;
    /**
     * The default command text is stored verbatim, and setCommand replaces it with whatever string
     * it is given, null included.
     */
    private String command = "AT+BAUD=115200";
    /**
     * A value of 0 or a negative number is stored as given, since nothing enforces a lower bound.
     */
    private int blePack = 20;//默认是20

    private boolean isSafe = true;//默认是安全发送模式

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNewIp() {
        return newIp;
    }

    public void setNewIp(String newIp) {
        this.newIp = newIp;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isFactoryMode() {
        return isFactoryMode;
    }

    public void setFactoryMode(boolean factoryMode) {
        isFactoryMode = factoryMode;
    }

    public int getEscTestPage() {
        return escTestPage;
    }

    public void setEscTestPage(int escTestPage) {
        this.escTestPage = escTestPage;
    }

    public int getTscTestPage() {
        return tscTestPage;
    }

    public void setTscTestPage(int tscTestPage) {
        this.tscTestPage = tscTestPage;
    }

    public int getCpclTestPage() {
        return cpclTestPage;
    }

    public void setCpclTestPage(int cpclTestPage) {
        this.cpclTestPage = cpclTestPage;
    }

    public int getPrintCommand() {
        return printCommand;
    }

    public void setPrintCommand(int printCommand) {
        this.printCommand = printCommand;
    }

    public boolean isCheckState() {
        return isCheckState;
    }

    public void setCheckState(boolean checkState) {
        isCheckState = checkState;
    }

    public int getBaudratePosition() {
        return baudratePosition;
    }

    public void setBaudratePosition(int baudratePosition) {
        this.baudratePosition = baudratePosition;
    }

    public int getPathPosition() {
        return pathPosition;
    }

    public void setPathPosition(int pathPosition) {
        this.pathPosition = pathPosition;
    }


    public boolean isFilt() {
        return isFilt;
    }

    public void setFilt(boolean filt) {
        isFilt = filt;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getBlePack() {
        return blePack;
    }

    public void setBlePack(int blePack) {
        this.blePack = blePack;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public void setSafe(boolean safe) {
        isSafe = safe;
    }

    public boolean isPrint() {
        return isPrint;
    }

    public void setPrint(boolean print) {
        isPrint = print;
    }

    public int getZplTestPage() {
        return zplTestPage;
    }

    public void setZplTestPage(int zplTestPage) {
        this.zplTestPage = zplTestPage;
    }

    @Override
    public String toString() {
        return "SettingParam{" +
                "isFactoryMode=" + isFactoryMode +
                ", escTestPage=" + escTestPage +
                ", tscTestPage=" + tscTestPage +
                ", cpclTestPage=" + cpclTestPage +
                ", isPrint=" + isPrint +
                ", printCommand=" + printCommand +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", isCheckState=" + isCheckState +
                ", baudratePosition=" + baudratePosition +
                ", pathPosition=" + pathPosition +
                ", isFilt=" + isFilt +
                ", command='" + command + '\'' +
                ", blePack=" + blePack +
                ", isSafe=" + isSafe +
                '}';
    }
}
