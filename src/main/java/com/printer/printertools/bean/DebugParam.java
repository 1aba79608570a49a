/*
 * Carries debug input settings: content text, a hex flag, a wrap flag, an int codePosition and an
 * optional Uri for a file.
 */
package com.printer.printertools.bean;

import android.net.Uri;

public class DebugParam {
    /**
     * The defaults pair content "0A" with hex true; a caller that turns hex off still gets "0A"
     * unless it also sets content.
     */
    private String content = "0A";
    private boolean hex = true;
    private boolean wrap = false;
    private int codePosition = 0;
    /**
     * Stays null until setFilePath is called, so callers must test it before use.
     */
    private Uri filePath = null;

    public String getContent() {
        return content;
    }

    public int getCodePosition() {
        return codePosition;
    }

    public void setCodePosition(int codePosition) {
        this.codePosition = codePosition;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public boolean isHex() {
        return hex;
    }

    public void setHex(boolean hex) {
        this.hex = hex;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public Uri getFilePath() {
        return filePath;
    }

    public void setFilePath(Uri filePath) {
        this.filePath = filePath;
    }
}
