/*
 * Parses the comma-separated NETP value into four fields and rebuilds it. toString joins them back
 * with commas, so a parsed value round-trips apart from trimming.
 */
package com.printer.printertools.hfwifi;

/**
 * 模块的网络参数，即 AT+NETP 的值 "TCP,Server,8899,10.10.100.254"：协议、角色、端口、地址
 */
public class NetworkProtocol {
    private String protocol;
    private String server;
    private int port;
    private String ip;

    /**
     * @param netp "协议,角色,端口,地址"
     */
    public NetworkProtocol(String netp) {
        // Fewer than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric port
        // throws NumberFormatException. Only the whole string and the port are trimmed, so spaces
        // around the other fields remain.
        String[] fields = netp.trim().split(",");
        protocol = fields[0];
        server = fields[1];
        port = Integer.parseInt(fields[2].trim());
        ip = fields[3];
    }

    /**
     * "TCP" 或 "UDP"
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * "Server" 或 "Client"
     */
    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Only the address can be changed after parsing.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return protocol + "," + server + "," + port + "," + ip;
    }
}
