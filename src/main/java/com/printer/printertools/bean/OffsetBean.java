/*
 * Stores two int offsets, x and y, each read and written through its own getter and setter; no
 * range is enforced on either.
 */
package com.printer.printertools.bean;

/**
 * 打印偏移（保存在 ConstantsString.OFFSET_BEAN），默认 0
 */
public class OffsetBean {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
