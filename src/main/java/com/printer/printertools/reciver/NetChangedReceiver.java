/*
 * Receives connectivity broadcasts and reports a single boolean to the registered
 * NetStatusMonitor. Availability means the active network exists and is connected. Broadcasts of
 * other actions, and any broadcast that arrives before a monitor is set, are dropped.
 */
package com.printer.printertools.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播（CONNECTIVITY_ACTION），把网络是否可用交给 NetStatusMonitor
 */
public class NetChangedReceiver extends BroadcastReceiver {
    /**
     * Set through setStatusMonitor; it stays null until then, and the null check in onReceive
     * covers that window.
     */
    private NetStatusMonitor netStatusMonitor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The monitor is set after registerReceiver, so a broadcast may arrive before it.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || netStatusMonitor == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the check below
        // then reports false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        netStatusMonitor.onNetChange(info != null && info.isConnected());
    }

    public void setStatusMonitor(NetStatusMonitor netStatusMonitor) {
        this.netStatusMonitor = netStatusMonitor;
    }

    public interface NetStatusMonitor {
        void onNetChange(boolean available);
    }
}
