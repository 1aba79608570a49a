package com.gprinter.udp.wifi;

import com.gprinter.udp.Response;
import com.gprinter.udp.UdpCommand;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索 Wi-Fi 模块：广播 "HF-A11ASSISTHREAD"，模块回复 "ip,mac,模块型号"
 */
public class SearchWifiDeviceCommand extends UdpCommand {

    static final String SCAN = "HF-A11ASSISTHREAD";

    private static final Pattern DEVICE = Pattern.compile("(\\d{1,3}(?:\\.\\d{1,3}){3}),([0-9A-Fa-f:]+),([^,\\r\\n]*)");

    @Override
    public byte[] getCommand() {
        return SCAN.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * @return 第一台模块的 SearchWifiDeviceResp；只有自己的广播回显或格式不对时为 null
     */
    @Override
    public Response resolveResponseData(int type, byte[] data) {
        // The phone hears its own broadcast; the scan text may arrive alone or glued to a reply.
        String text = new String(data, StandardCharsets.UTF_8).replace(SCAN, "").trim();
        Matcher m = DEVICE.matcher(text);
        if (!m.lookingAt()) {
            return null;
        }
        return new SearchWifiDeviceResp(m.group(1), m.group(2), m.group(3).trim());
    }
}
