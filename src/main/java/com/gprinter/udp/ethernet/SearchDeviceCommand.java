/*
 * Broadcasts the empty search frame B[]G and returns whatever SDKUtils.resolveResponseData parses
 * from the received data, unchanged.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.Response;
import com.gprinter.utils.SDKUtils;

/**
 * 搜索以太网模块："B[]G"（UdpPort 把收到的 "B[]G" 当作自己的回显丢弃）
 */
public class SearchDeviceCommand extends EthernetCommand {

    public SearchDeviceCommand() {
        super();
    }

    /**
     * @return 第一台设备的 EthernetDeviceResp，没有设备回复时为 null
     */
    @Override
    public Response resolveResponseData(int type, byte[] data) {
        return SDKUtils.resolveResponseData(type, data);
    }
}
