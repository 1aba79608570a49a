/*
 * A growable byte array: putByte and putBytes append after the bytes already written, and grow the
 * backing array when needed. getBytes returns a copy trimmed to what has been written.
 */
package com.printer.printertools.util;

import java.util.Arrays;

/**
 * 可增长的字节缓冲（不是 java.nio.ByteBuffer），getBytes 只返回已写入的字节
 */
public class ByteBuffer {
    private byte[] buffer;
    /**
     * The count of bytes written; the backing array beyond this index is spare capacity.
     */
    private int size;

    public ByteBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public void putByte(byte b) {
        ensure(size + 1);
        buffer[size++] = b;
    }

    public void putBytes(byte[] bytes) {
        ensure(size + bytes.length);
        System.arraycopy(bytes, 0, buffer, size, bytes.length);
        size += bytes.length;
    }

    public byte[] getBytes() {
        return Arrays.copyOf(buffer, size);
    }

    private void ensure(int capacity) {
        if (capacity > buffer.length) {
            // The array at least doubles; for example, a full 4-byte buffer grows to 8 on putByte.
            // With capacity 0, doubling gives 0, so the needed size wins.
            buffer = Arrays.copyOf(buffer, Math.max(capacity, buffer.length * 2));
        }
    }
}
