package com.gprinter.udp;

/**
 * UDP 命令回复回调
 *
 * @param <T> 回复类型
 */
public interface UdpCallBack<T> {
    /**
     * 收到回复；超时内没有收到任何数据时 response 为 null
     *
     * @param command  发送的命令
     * @param response 解析后的回复，解析不出时为 null
     */
    void response(UdpCommand command, T response);
}
