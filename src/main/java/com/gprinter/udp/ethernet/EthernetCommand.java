package com.gprinter.udp.ethernet;

import com.gprinter.udp.UdpCommand;

import java.nio.charset.StandardCharsets;

/**
 * 以太网模块命令（UDP 3000，全部发往广播地址，设置命令以 MAC 指定设备）。
 * 帧格式（ASCII）："B[" 类型,字段... "]G"；搜索为 "B[]G"，回复见 SDKUtils.resolveResponseData。
 * 类型：1 搜索回复，2 DHCP，3 IP，4 网关，5 子网掩码，6 重启（重启后设置生效）。
 */
abstract class EthernetCommand extends UdpCommand {
    static final int DHCP = 2;
    static final int IP = 3;
    static final int GATEWAY = 4;
    static final int NETMASK = 5;
    static final int REBOOT = 6;

    private final byte[] frame;

    /**
     * @param fields 正文字段，以逗号连接
     */
    EthernetCommand(Object... fields) {
        StringBuilder body = new StringBuilder();
        for (Object field : fields) {
            if (body.length() > 0) {
                body.append(',');
            }
            body.append(field);
        }
        frame = ("B[" + body + "]G").getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public byte[] getCommand() {
        return frame;
    }
}
