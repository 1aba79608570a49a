/*
 * Base for setter commands: wraps the setting text as AT+ plus setting plus a carriage return, and
 * parse returns a ResultResp whatever the reply text.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 设置命令 "AT+XXX=参数\r"，回复 "+ok" 即成功
 */
abstract class SettingCommand extends AtCommand {

    /**
     * @param setting "XXX=参数"
     */
    SettingCommand(String setting) {
        super("AT+" + setting + "\r");
    }

    @Override
    protected Response parse(String value) {
        return new ResultResp();
    }
}
