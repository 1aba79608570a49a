package com.gprinter.udp.wifi.chek;

/**
 * 加密参数 "认证,加密,密码" 的解析（AP 与 STA 相同）
 */
final class KeyValue {

    private KeyValue() {
    }

    /**
     * @return 密码；开放网络（OPEN）为 ""；格式不对为 null
     */
    static String key(String value) {
        if (value == null) {
            return null;
        }
        // The key is everything after the second comma, so a key with commas survives.
        String[] f = value.split(",", 3);
        if ("OPEN".equalsIgnoreCase(f[0].trim())) {
            return "";
        }
        return f.length < 3 || f[2].isEmpty() ? null : f[2];
    }
}
