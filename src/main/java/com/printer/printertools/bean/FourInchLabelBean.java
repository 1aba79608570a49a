/*
 * Holds label print settings: page type, gap and mark values, speed, density and direction, a set
 * of on/off switches, and the same font and code-page flags as CpclBean plus GB2312, GB18030 and K
 * flags. Each field has one getter and one setter with no checks. No setter changes another field,
 * so keeping the flags consistent is up to whoever reads them.
 */
package com.printer.printertools.bean;

public class FourInchLabelBean {
    /**
     * pageType and direction hold Chinese display text (continuous paper, forward) rather than
     * codes, so any comparison against them must use exactly the same strings.
     */
    private String pageType = "连续纸";
    /**
     * gap and black are plain ints, 0 and 2 by default, stored as given with no range check.
     */
    private int gap = 0;//缝隙间距
    private int black = 2;//黑标
    /**
     * speed is a String ("4") while density is an int (8), so a caller building output from both
     * must parse speed but not density.
     */
    private String speed = "4";//打印速度
    private int density = 8;//打印浓度
    private String direction = "正向";//打印方向
    /**
     * peel and tear are separate booleans, so both can be true at once; nothing here picks one.
     */
    private boolean peel = false;//剥离
    private boolean tear = true;//撕下
    private boolean reprint = true;//重打
    /**
     * FeedKey and PauseKey start with a capital letter, yet their accessors are
     * isFeedKey/setFeedKey and isPauseKey/setPauseKey, so bean tools see the properties feedKey
     * and pauseKey.
     */
    private boolean FeedKey = true;//进纸键
    private boolean PauseKey = true;//暂停键
    private boolean head = true;//开盖
    private boolean cut = false;//切刀
    private boolean ribbon = false;//碳带
    private boolean beep = true;//蜂鸣
    private boolean selfTest = false;//自检


    /**
     * The GB2312 and GB18030 flags are separate from the sized GB flags below, and both start
     * false.
     */
    private boolean isPrintGB2312Font = false;
    private boolean isPrintGB18030Font = false;

    /**
     * Code-page printing is off by default. Its type and font strings, "437" and "1", are kept
     * while the flag is false, so turning it on reuses the last stored values.
     */
    private boolean isPrintCodePage = false;
    private String codePageType = "437";
    private String printCodePageFont = "1";

    private boolean isPrintGB16Font = false;
    private boolean isPrintGB20Font = false;
    /**
     * As in CpclBean, only the 24 size starts true, so a fresh bean has exactly one sized font
     * selected.
     */
    private boolean isPrintGB24Font = true;
    private boolean isPrintGB32Font = false;
    private boolean isPrintGB48Font = false;
    private boolean isPrintBIG5Font = false;

    /**
     * The K font flag starts false and, like the others, does not depend on any other font flag.
     */
    private boolean isPrintKFont = false;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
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

    public boolean isPeel() {
        return peel;
    }

    public void setPeel(boolean peel) {
        this.peel = peel;
    }

    public boolean isTear() {
        return tear;
    }

    public void setTear(boolean tear) {
        this.tear = tear;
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

    public boolean isReprint() {
        return reprint;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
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

    public boolean isSelfTest() {
        return selfTest;
    }

    public void setSelfTest(boolean selfTest) {
        this.selfTest = selfTest;
    }

    public boolean isPrintGB2312Font() {
        return isPrintGB2312Font;
    }

    public void setPrintGB2312Font(boolean printGB2312Font) {
        isPrintGB2312Font = printGB2312Font;
    }

    public boolean isPrintGB18030Font() {
        return isPrintGB18030Font;
    }

    public void setPrintGB18030Font(boolean printGB18030Font) {
        isPrintGB18030Font = printGB18030Font;
    }

    public boolean isPrintCodePage() {
        return isPrintCodePage;
    }

    public void setPrintCodePage(boolean printCodePage) {
        isPrintCodePage = printCodePage;
    }

    public String getPrintCodePageFont() {
        return printCodePageFont;
    }

    public void setPrintCodePageFont(String printCodePageFont) {
        this.printCodePageFont = printCodePageFont;
    }

    public String getCodePageType() {
        return codePageType;
    }

    public void setCodePageType(String codePageType) {
        this.codePageType = codePageType;
    }

    public boolean isPrintGB16Font() {
        return isPrintGB16Font;
    }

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

    public boolean isPrintGB48Font() {
        return isPrintGB48Font;
    }

    public void setPrintGB48Font(boolean printGB48Font) {
        isPrintGB48Font = printGB48Font;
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
