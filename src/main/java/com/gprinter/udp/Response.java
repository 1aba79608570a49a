package com.gprinter.udp;

import java.io.Serializable;

/**
 * UDP 命令回复的基类（可序列化，放入 Intent 传递）
 */
public class Response implements Serializable {
    private static final long serialVersionUID = 1L;
}
