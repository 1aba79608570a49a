/*
 * Holds ZPL print settings as a mutable bean with default-valued fields and plain getters and
 * setters, with no validation. Unlike the label beans, page type, direction and media are int
 * codes rather than strings. Reprint starts off and tear starts on.
 */
package com.printer.printertools.bean;

/**
 * ZPL指令
 */

public class ZplBean {
    private boolean isReprint = false;//默认close
    /**
     * pageType, direction and pageMedia all default to 0 and accept any int; no mapping from a
     * code to its meaning is kept here.
     */
    private int pageType = 0;
    private int speed = 6;//默认是6
    /**
     * density defaults to 15 and speed to 6, and neither setter clamps the value it is given.
     */
    private int density = 15;
    private int direction = 0;
    private int pageMedia = 0;
    private boolean selfTest = false;
    private boolean isPrintGB18030Font = false;//默认不打印
    /**
     * These three font flags start false like isPrintGB18030Font, so all four font flags are false
     * on a fresh bean.
     */
    private boolean isPrintGBSIMSUMFont = false;
    private boolean isPrintGBGBSYHTFont = false;
    private boolean isPrintGBSYHTBDFont = false;
    private boolean isTear = true;

    public boolean isReprint() {
        return isReprint;
    }

    public void setReprint(boolean reprint) {
        isReprint = reprint;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPageMedia() {
        return pageMedia;
    }

    public void setPageMedia(int pageMedia) {
        this.pageMedia = pageMedia;
    }

    public boolean isSelfTest() {
        return selfTest;
    }

    public void setSelfTest(boolean selfTest) {
        this.selfTest = selfTest;
    }

    public boolean isPrintGB18030Font() {
        return isPrintGB18030Font;
    }

    public void setPrintGB18030Font(boolean printGB18030Font) {
        isPrintGB18030Font = printGB18030Font;
    }

    public boolean isPrintGBSIMSUMFont() {
        return isPrintGBSIMSUMFont;
    }

    public void setPrintGBSIMSUMFont(boolean printGBSIMSUMFont) {
        isPrintGBSIMSUMFont = printGBSIMSUMFont;
    }

    public boolean isPrintGBGBSYHTFont() {
        return isPrintGBGBSYHTFont;
    }

    public void setPrintGBGBSYHTFont(boolean printGBGBSYHTFont) {
        isPrintGBGBSYHTFont = printGBGBSYHTFont;
    }

    public boolean isPrintGBSYHTBDFont() {
        return isPrintGBSYHTBDFont;
    }

    public void setPrintGBSYHTBDFont(boolean printGBSYHTBDFont) {
        isPrintGBSYHTBDFont = printGBSYHTBDFont;
    }

    public boolean isTear() {
        return isTear;
    }

    public void setTear(boolean tear) {
        isTear = tear;
    }
}
