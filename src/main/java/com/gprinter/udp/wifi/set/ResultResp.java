package com.gprinter.udp.wifi.set;

import com.gprinter.udp.Response;

/**
 * 设置成功（模块回复 "+ok"）
 */
public class ResultResp extends Response {
}
