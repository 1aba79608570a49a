package com.gprinter.udp.wifi;

import com.gprinter.udp.Response;

/**
 * 进入命令模式成功
 */
public class EnterResp extends Response {
}
