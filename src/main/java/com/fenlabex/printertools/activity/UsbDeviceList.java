package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlabex.printertools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * USB 设备选择：点一项以 RESULT_OK 返回其 UsbDevice.getDeviceName()（extra "usb_name"）
 */
public class UsbDeviceList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_usb);
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        final List<String> names = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            names.add(device.getDeviceName());
        }
        if (names.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.device_not_found);
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("usb_name", names.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(list);
    }
}
