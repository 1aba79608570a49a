/*
 * Holds settings for a second label layout as a mutable bean: media type, gap and black values,
 * speed, density, direction, feature switches and font print flags, each with a field default and
 * an unchecked getter and setter pair. It differs from the three-inch bean in its defaults and
 * members. Gap starts at 2 rather than 0, and there is no selfTest, GB48 font or code-page
 * setting. Fields are independent, so conflicting combinations are stored as given.
 */
package com.printer.printertools.bean;

/**
 * 页面设置
 */

public class TwoInchLabelBean {
    /**
     * pageType and direction default to literal Chinese strings, so comparisons must match these
     * exact characters.
     */
    private String pageType = "连续纸";
    /**
     * gap defaults to 2 here but 0 in the three-inch bean, so code that moves values between the
     * two must not assume the same starting point.
     */
    private int gap = 2;
    private int black = 2;
    /**
     * speed is a String while density is an int, so each needs its own conversion.
     */
    private String speed = "4";
    private int density = 8;
    private int codePage;
    private String direction = "正向";
    private boolean peel = false;//默认不剥离
    private boolean tear = true;//默认open
    private boolean reprint = true;//默认open

    /**
     * FeedKey and PauseKey start with a capital letter but keep isFeedKey/setFeedKey style
     * accessors.
     */
    private boolean FeedKey = true;//默认open
    private boolean PauseKey = true;//默认open
    private boolean head = true;//默认open

    private boolean ribbon = false;//默认close
    private boolean cut = false;//默认close

    private boolean beep = true;//默认open


    /**
     * Only isPrintGB24Font starts true among these eight font flags, and nothing stops several of
     * them from being set together.
     */
    private boolean isPrintGB18030Font = false;
    private boolean isPrintGB2312Font = false;
    private boolean isPrintGB16Font = false;
    private boolean isPrintGB20Font = false;
    private boolean isPrintGB24Font = true;
    private boolean isPrintGB32Font = false;
    private boolean isPrintBIG5Font = false;
    private boolean isPrintKFont = false;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }


    public boolean isTear() {
        return tear;
    }

    public void setTear(boolean tear) {
        this.tear = tear;
    }

    public boolean isReprint() {
        return reprint;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    public boolean isPeel() {
        return peel;
    }

    public void setPeel(boolean peel) {
        this.peel = peel;
    }

    public boolean isFeedKey() {
        return FeedKey;
    }

    public void setFeedKey(boolean feedKey) {
        FeedKey = feedKey;
    }

    public boolean isPauseKey() {
        return PauseKey;
    }

    public void setPauseKey(boolean pauseKey) {
        PauseKey = pauseKey;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public boolean isRibbon() {
        return ribbon;
    }

    public void setRibbon(boolean ribbon) {
        this.ribbon = ribbon;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }


    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }


    public boolean isPrintGB18030Font() {
        return isPrintGB18030Font;
    }

    public void setPrintGB18030Font(boolean printGB18030Font) {
        isPrintGB18030Font = printGB18030Font;
    }

    public boolean isPrintGB16Font() {
        return isPrintGB16Font;
    }

    public boolean isPrintGB2312Font() {
        return isPrintGB2312Font;
    }

    public void setPrintGB2312Font(boolean printGB2312Font) {
        isPrintGB2312Font = printGB2312Font;
    }

    /**
     * This setter sits apart from its getter but writes the same isPrintGB16Font field.
     */
    public void setPrintGB16Font(boolean printGB16Font) {
        isPrintGB16Font = printGB16Font;
    }

    public boolean isPrintGB20Font() {
        return isPrintGB20Font;
    }

    public void setPrintGB20Font(boolean printGB20Font) {
        isPrintGB20Font = printGB20Font;
    }

    public boolean isPrintGB24Font() {
        return isPrintGB24Font;
    }

    public void setPrintGB24Font(boolean printGB24Font) {
        isPrintGB24Font = printGB24Font;
    }

    public boolean isPrintGB32Font() {
        return isPrintGB32Font;
    }

    public void setPrintGB32Font(boolean printGB32Font) {
        isPrintGB32Font = printGB32Font;
    }

    public boolean isPrintBIG5Font() {
        return isPrintBIG5Font;
    }

    public void setPrintBIG5Font(boolean printBIG5Font) {
        isPrintBIG5Font = printBIG5Font;
    }

    public boolean isPrintKFont() {
        return isPrintKFont;
    }

    public void setPrintKFont(boolean printKFont) {
        isPrintKFont = printKFont;
    }
}
