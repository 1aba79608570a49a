/*
 * Describes one entry in the debug log: its text, a time string, its direction and two display
 * flags, each exposed through a plain getter and setter for a list to read.
 */
package com.printer.printertools.bean;

/**
 * 调试界面的一条收发记录
 */
public class ChatBean {
    private String content;
    private String time;
    /**
     * true 接收，false 发送
     */
    private boolean receive;
    /**
     * Separate display flags; nothing in this class ties them to receive or to each other, so
     * whoever builds the record must set them.
     */
    private boolean showSend;
    private boolean showReceive;

    public ChatBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public boolean isShowSend() {
        return showSend;
    }

    public void setShowSend(boolean showSend) {
        this.showSend = showSend;
    }

    public boolean isShowReceive() {
        return showReceive;
    }

    public void setShowReceive(boolean showReceive) {
        this.showReceive = showReceive;
    }
}
