package com.gprinter.udp;

/**
 * UDP 模块命令
 */
public abstract class UdpCommand {

    private ResponseListener responseListener;

    /**
     * 要发送的数据（一个数据报）
     */
    public abstract byte[] getCommand();

    /**
     * 解析收到的数据，可能含多个数据报（含自己广播的回显）
     *
     * @param type 回复类型，调用方固定为 1
     * @param data 收到的数据
     * @return 本命令的回复类型，不是本命令的回复时为 null；不需要回复的命令总是 null
     */
    public Response resolveResponseData(int type, byte[] data) {
        return null;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * 搜索结果监听
     *
     * @param <T> 回复类型
     */
    public interface ResponseListener<T> {
        void onResponse(UdpCommand command, T response);
    }
}
