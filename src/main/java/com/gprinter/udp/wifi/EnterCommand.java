/*
 * Sends +ok as an AT command; parse ignores the reply text and always returns a fresh EnterResp.
 */
package com.gprinter.udp.wifi;

import com.gprinter.udp.Response;

/**
 * 进入命令模式（非 HF-A11 模块）：发送 "+ok"，模块回复 "+ok\r\n\r\n"
 */
public class EnterCommand extends AtCommand {

    public EnterCommand() {
        super("+ok");
    }

    @Override
    protected Response parse(String value) {
        return new EnterResp();
    }
}
