package com.gprinter.udp.wifi;

import com.gprinter.udp.Response;
import com.gprinter.udp.UdpCommand;

import java.nio.charset.StandardCharsets;

/**
 * Wi-Fi 模块（HF-A11 系列，UDP 48899）命令模式下的命令：发送 "AT+XXX[=参数]\r"，
 * 回复为 "+ok[=值]\r\n\r\n"，出错为 "+ERR=...\r\n\r\n"。
 */
public abstract class AtCommand extends UdpCommand {

    private final byte[] command;

    /**
     * @param text 要发送的完整文本，如 "AT+WMODE\r"
     */
    protected AtCommand(String text) {
        command = text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getCommand() {
        return command;
    }

    /**
     * 取第一个能解析的 "+ok" 行。只看以 "\r\n" 结束的行，所以自己命令的回显不会被当成回复。
     */
    @Override
    public Response resolveResponseData(int type, byte[] data) {
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r\n", -1);
        // The last piece has no "\r\n" after it, so it is never a complete reply.
        for (int i = 0; i < lines.length - 1; i++) {
            // An echo ends with "\r" only, so keep just the text after the last "\r".
            String line = lines[i].substring(lines[i].lastIndexOf('\r') + 1);
            if (line.startsWith("+ok")) {
                Response response = parse(line.startsWith("+ok=") ? line.substring(4) : null);
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * 把一行 "+ok" 回复转成回复类型
     *
     * @param value "=" 之后的值；不带值的 "+ok"（如心跳 "AT+" 的回复）为 null
     * @return 回复，不是本命令的回复或格式不对时为 null
     */
    protected abstract Response parse(String value);
}
