/*
 * Finds Wi-Fi modules by UDP broadcast and lists them for the user to pick. onStart opens the
 * broadcast, shows the refresh spinner and sends the scan command; each batch of answers is
 * decoded into modules, deduplicated, numbered, saved to preferences, and then handed through
 * message 0 to mHandler, which rebuilds the list, reports the count and stops the spinner. Pulling
 * to refresh rescans at most once every five seconds. Tapping a module closes the broadcast and
 * opens WifiModel with that module's IP, and onStop closes the broadcast.
 */
package com.fenlabex.printertools.setwifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.util.Utils;
import com.printer.printertools.hfwifi.UdpBroadcast;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class WifiList extends Activity implements View.OnClickListener {

    private TextView title_back;
    private TextView title_text;
    private SwipeRefreshLayout swiperereshlayout;
    private ListView lv_wifi_list;
    /**
     * Modules for the list: loaded from preferences at start and replaced by each scan's decoded
     * result.
     */
    private List<com.fenlabex.printertools.util.Module> mList;
    private ArrayAdapter mAdapter;
    /**
     * Time in ms of the last scan sent by a pull; it starts at 0, so the first pull always scans.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        initView();
    }

    private void initView() {
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getString(R.string.WifiList));

        swiperereshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperereshlayout);
        swiperereshlayout.setColorSchemeResources(R.color.bg);
        swiperereshlayout.setOnRefreshListener(onRefreshListener);

        lv_wifi_list = (ListView) findViewById(R.id.lv_wifi_list);
        lv_wifi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The broadcast is closed before leaving; onStart opens it again on return.
                udpBroadcast.close();

                // Reads the IP from the adapter's item, so the index matches the rows shown.
                String ip = ((com.fenlabex.printertools.util.Module) mAdapter.getItem(position)).getIp();

                Intent intent = new Intent(WifiList.this, WifiModel.class);
                intent.putExtra("ip", ip);
                startActivity(intent);
            }
        });

        mList = getLastWifiDevices();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start reopens the broadcast, shows the spinner and sends the scan command; answers
        // arrive in onReceived.
        udpBroadcast.open();
        if (!swiperereshlayout.isRefreshing()) {
            swiperereshlayout.setRefreshing(true);
        }
        udpBroadcast.send(Utils.getCMDScanModules(this));
    }

    @Override
    protected void onStop() {
        super.onStop();

        udpBroadcast.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Each received batch is decoded and saved, then message 0 leaves display to mHandler, whose
     * messages run on the main thread.
     */
    UdpBroadcast udpBroadcast = new UdpBroadcast() {
        @Override
        public void onReceived(List<DatagramPacket> packets) {
            //解析返回的数据
            mList = decodePackets(packets);
            //将最新结果持久化存储
            saveWifiDevices(mList);

            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 解析DatagramPacket并转换成Module集合
     */
    private List<com.fenlabex.printertools.util.Module> decodePackets(List<DatagramPacket> packets) {
        // Ids start at 1 and grow only for packets that decode, so they run without gaps. Example:
        // packets carrying the scan command, A, A and B give A with id 1 and B with id 2.
        int COUNT = 1;
        List<String> list = new ArrayList<String>();
        List<com.fenlabex.printertools.util.Module> result = new ArrayList<>();

        for (DatagramPacket p : packets) {
            boolean contains = false;

            String exVal = new String(p.getData(), 0, p.getLength());
            // A packet whose text is exactly the scan command carries no module and is skipped.
            if (exVal.equals(Utils.getCMDScanModules(this))) {
                continue;
            }

            // Duplicates are found by exact text against every earlier packet, before decoding.
            for (String val : list) {
                if (val.equals(exVal)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                continue;
            }

            // Text is recorded even when decoding fails, so a repeat of that text is skipped too.
            list.add(exVal);
            com.fenlabex.printertools.util.Module module = Utils.decodeBroadcast2Module(exVal);
            if (module != null) {
                module.setId(COUNT);
                result.add(module);
                COUNT++;
            }
        }
        return result;
    }

    /**
     * 持久化存储wifi模块的ip地址等信息
     */
    private void saveWifiDevices(List<com.fenlabex.printertools.util.Module> list) {
        SharedPreferences sp = getSharedPreferences("module_list",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Entries go under index-suffixed keys 0 to n-1 with module_count n; keys left from a
        // longer earlier list are never read, since getLastWifiDevices stops at module_count.
        if (list.size() > 0) {
            int count = 0;
            for (com.fenlabex.printertools.util.Module m : list) {
                editor.putInt("id_" + count, m.getId());
                editor.putString("ip_" + count, m.getIp());
                editor.putString("mac_" + count, m.getMac());
                editor.putString("moduleid_" + count, m.getModuleID());
                count++;
            }

            editor.putInt("module_count", list.size());
            editor.commit();
        } else {
            // An empty result wipes the whole file, so the next read finds count 0.
            editor.clear().commit();
        }
    }

    /**
     * 拿到 持久化存储wifi模块的ip地址等信息列表
     */
    private List<com.fenlabex.printertools.util.Module> getLastWifiDevices() {
        List<com.fenlabex.printertools.util.Module> list = new ArrayList<com.fenlabex.printertools.util.Module>();
        SharedPreferences sp = getSharedPreferences("module_list",
                Context.MODE_PRIVATE);
        // Missing keys read back as id -1 and null strings.
        int count = sp.getInt("module_count", 0);

        for (int index = 0; index < count; index++) {
            com.fenlabex.printertools.util.Module module = new com.fenlabex.printertools.util.Module();
            module.setId(sp.getInt("id_" + index, -1));
            module.setIp(sp.getString("ip_" + index, null));
            module.setMac(sp.getString("mac_" + index, null));
            module.setModuleID(sp.getString("moduleid_" + index, null));
            list.add(module);
        }
        return list;
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("StringFormatMatches")
        @Override
        public boolean handleMessage(Message msg) {
            // Every message rebuilds the adapter from mList, whatever its code.
            mAdapter = new ArrayAdapter(WifiList.this, R.layout.simple_list_item, mList);
            lv_wifi_list.setAdapter(mAdapter);
            int count = mAdapter.getCount();
            // The found message gets the count and a plural suffix: 1 module passes 1 and an empty
            // suffix, 3 modules pass 3 and s.
            String message = count == 0 ? getString(R.string.device_not_found) : String.format(getString(R.string
                    .device_found), count, count == 1 ? "" : "s");

            // A Snackbar on API 21 and up, a short Toast otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Snackbar.make(lv_wifi_list, message, Snackbar.LENGTH_LONG).show();
            } else {
                Toast.makeText(WifiList.this, message, Toast.LENGTH_SHORT).show();
            }

            // Stops the spinner started by onStart or by a pull.
            if (swiperereshlayout.isRefreshing()) {
                swiperereshlayout.setRefreshing(false);
            }
            return false;
        }
    });

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            long currentTime = System.currentTimeMillis();
            // A pull 3000 ms after the last pull's scan fails the 5000 ms test and only stops the
            // spinner; the scan sent by onStart does not set lastTime.
            if (currentTime - lastTime > 5 * 1000) {
                udpBroadcast.send(Utils.getCMDScanModules(WifiList.this));
                lastTime = currentTime;
            } else {
                swiperereshlayout.setRefreshing(false);
            }
        }
    };
}
