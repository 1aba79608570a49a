package com.fenlabex.printertools.util;

import java.io.Serializable;

/**
 * FTP 服务器上的一个文件
 */
public class FileModule implements Serializable {
    private final String name;

    public FileModule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
