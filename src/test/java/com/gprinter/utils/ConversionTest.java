/*
 * Checks the hex dumps and byte-array helpers: bytesToHex writes uppercase hex with no gaps,
 * byte2HexStr puts a space between bytes, and the SDKUtils helpers join, cut and unbox byte data.
 */
package com.gprinter.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The byte conversions the ports and the print data builders rely on. */
public class ConversionTest {

    @Test
    public void hexDumpsForTheLogs() {
        byte[] data = {0x1B, 0x40, (byte) 0xFF, 0x0A};
        assertEquals("1B40FF0A", ConvertUtils.bytesToHex(data));
        assertEquals("1B 40 FF 0A", HexUtils.byte2HexStr(data));
        // Empty input gives an empty dump, not an error.
        assertEquals("", ConvertUtils.bytesToHex(new byte[0]));
        assertEquals("", HexUtils.byte2HexStr(new byte[0]));
    }

    @Test
    public void byteArrayHelpers() {
        byte[] joined = SDKUtils.addBytes(new byte[0], "1234".getBytes());
        assertArrayEquals("1234".getBytes(), joined);
        // subBytes takes a start index and a length, so start 1 with length 2 on "1234" gives '2'
        // and '3'.
        assertArrayEquals(new byte[]{'2', '3'}, SDKUtils.subBytes(joined, 1, 2));
        assertArrayEquals(new byte[]{0x1B, 0x40},
                SDKUtils.convertVectorByteToBytes(new Vector<>(Arrays.asList((byte) 0x1B, (byte) 0x40))));
        assertEquals(0, SDKUtils.convertVectorByteToBytes(new Vector<Byte>()).length);
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void subBytesPastTheEndFails() {
        // Start 2 plus length 2 would read index 3, one past the end of a three-byte array.
        SDKUtils.subBytes(new byte[3], 2, 2);
    }
}
