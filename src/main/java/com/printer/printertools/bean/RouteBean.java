/*
 * Holds a RouteSsid string, a capabilities string and an int level; implementing Serializable lets
 * an instance be written and read with Java serialization.
 */
package com.printer.printertools.bean;

import java.io.Serializable;

public class RouteBean implements Serializable {

    private String RouteSsid;
    private String Capabilities;
    private int Level;

    public String getRouteSsid() {
        return RouteSsid;
    }

    public void setRouteSsid(String routeSsid) {
        RouteSsid = routeSsid;
    }

    public String getCapabilities() {
        return Capabilities;
    }

    public void setCapabilities(String capabilities) {
        Capabilities = capabilities;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }
}
