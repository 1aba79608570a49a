/*
 * Enters command mode by sending the same scan text as SearchWifiDeviceCommand and reusing its
 * reply parser through a private instance. A reply that parses as a device yields a fresh
 * EnterResp, and the device details are discarded.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.Response;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.EnterResp;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;

/**
 * 进入命令模式（HF-A11 或型号未知的模块）：向模块发送口令 "HF-A11ASSISTHREAD"，
 * 模块以 "ip,mac,模块型号" 应答即进入命令模式
 */
public class EnterCommand2 extends UdpCommand {

    private final SearchWifiDeviceCommand search = new SearchWifiDeviceCommand();

    @Override
    public byte[] getCommand() {
        return search.getCommand();
    }

    /**
     * @return 模块应答时为 EnterResp；只有自己的回显或格式不对时为 null
     */
    @Override
    public Response resolveResponseData(int type, byte[] data) {
        return search.resolveResponseData(type, data) == null ? null : new EnterResp();
    }
}
