/*
 * Turns raw UDP broadcast replies into Module records and keeps the last found list in the
 * "module_list" preferences file. decodePackets filters and numbers the replies, saveWifiDevices
 * writes them as indexed keys, and getLastWifiDevices reads them back by the stored count. The key
 * names in the two storage methods must therefore stay in step.
 */
package com.printer.printertools.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.hfwifi.Module;
import com.printer.printertools.hfwifi.Utils;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class HFWifiDevicesModel extends BaseViewModel {

    public HFWifiDevicesModel(Application application) {
        super(application);
    }

    /**
     * Each packet's bytes are read as a string in the platform default charset. Packets equal to
     * the scan command are skipped, exact duplicates keep only their first copy, and replies that
     * decode to null are dropped. For packets [scan, A, A, B] where B fails to decode, the result
     * is one module A with id 1.
     */
    public List<Module> decodePackets(Context context, List<DatagramPacket> list) {
        List<String> list1 = new ArrayList<>();    //cache broadcast datagram string.
        List<Module> modules = new ArrayList<>();

        // Ids start at 1 and rise only when a module is kept, so a failed decode uses up no id and
        // the ids stay contiguous.
        int id = 1;
        for (DatagramPacket p : list) {
            //decode every packet by string.
            String str = new String(p.getData(), 0, p.getLength());

            //find the scan command.
            if (str.equals(Utils.getCMDScanModules(context))) {
                continue;
            }
            //filter the same datagram
            boolean needFilter = false;
            // Linear search over every reply text accepted so far, including texts that later fail
            // to decode.
            for (String s : list1) {
                if (s.equals(str)) {
                    needFilter = true;
                    break;
                }
            }

            if (needFilter) {
                continue;
            }
            list1.add(str);

            Module m1 = Utils.decodeBroadcast2Module(str);

            if (m1 != null) {
                m1.setId(id); //ID must set .
                modules.add(m1);
                id++;
            }
        }
        return modules;
    }

    /**
     * Writes id, ip, mac and module id under keys suffixed by the list index, then module_count;
     * an empty list wipes the whole file instead. commit writes synchronously. Entries at indices
     * past a shorter new list stay in the file but are never read, because reading stops at
     * module_count.
     */
    public void saveWifiDevices(Context context, List<Module> list) {
        SharedPreferences sp = context.getSharedPreferences("module_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        int count = 0;
        if (list.size() > 0) {

            for (Module m : list) {
                edit.putInt("id_" + count, m.getId());
                edit.putString("ip_" + count, m.getIp());
                edit.putString("mac_" + count, m.getMac());
                edit.putString("moduleid_" + count, m.getModuleID());
                count++;
            }
            edit.putInt("module_count", list.size());
            edit.commit();
        } else {
            edit.clear().commit();
        }
    }

    public List<Module> getLastWifiDevices(Context context) {
        SharedPreferences sp = context.getSharedPreferences("module_list", Context.MODE_PRIVATE);
        List<Module> modules = new ArrayList<>();
        // A missing count reads as 0 and gives an empty list; missing fields fall back to -1 or
        // null.
        int count = sp.getInt("module_count", 0);
        for (int i = 0; i < count; i++) {
            Module m = new Module();
            m.setId(sp.getInt("id_" + i, -1));
            m.setIp(sp.getString("ip_" + i, null));
            m.setMac(sp.getString("mac_" + i, null));
            m.setModuleID(sp.getString("moduleid_" + i, null));
            modules.add(m);
        }
        return modules;
    }


}
