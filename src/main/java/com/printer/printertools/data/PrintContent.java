/*
 * A thin static facade that forwards each test-page request to CpclData and returns its byte
 * vector directly. Only the Chinese variant can throw IOException.
 */
package com.printer.printertools.data;

import com.printer.printertools.data.print.CpclData;

import java.io.IOException;
import java.util.Vector;

/**
 * CPCL 测试页，内容由 data.print.CpclData 生成
 */
public class PrintContent {

    public static Vector<Byte> getCpclChinese(String title) throws IOException {
        return CpclData.getCpclChinese(title);
    }

    public static Vector<Byte> getCpclEnglish() {
        return CpclData.getCpclEnglish();
    }
}
