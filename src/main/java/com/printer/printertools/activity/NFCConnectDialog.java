/*
 * Shows a bottom-anchored list of Bluetooth entries and reports the tapped entry's type and
 * address through the ConnectBT callback. The caller supplies entries with setData, which swaps
 * the list field and posts message 34 to a main-looper handler that refreshes the adapter. Item
 * clicks read from that same field, so the adapter and the click handler work on one list. A tap
 * dismisses the dialog only when a callback is set.
 */
package com.printer.printertools.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.printer.printertools.R;
import com.printer.printertools.adapter.NfcListAdapter;
import com.printer.printertools.bean.BluetoothInfo;
import com.printer.printertools.util.LogUtils;

import java.util.ArrayList;

public class NFCConnectDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts empty and is replaced, not copied, by setData; init gives the adapter this initial
     * instance.
     */
    ArrayList<BluetoothInfo> list = new ArrayList<>();
    private Context context;
    private ListView lv_nfc; //列表
    private NfcListAdapter nfcListAdapter;
    private Button btn_dialog_cancel;
    private ConnectBT connectBT;
    /**
     * 连接蓝牙接口
     */
    public interface ConnectBT {
        /**
         * Receives the tapped entry's type and address.
         */
        void onBTMac(int type, String mac);
    }

    public NFCConnectDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NFCConnectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    //初始化
    private void init() {
        // Both constructors call this, so the view, adapter and listeners exist before
        // showOnBottom or setData can be called.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_nfc_connect, null);//布局填充器填充视图
        lv_nfc = view.findViewById(R.id.lv_nfc);
        nfcListAdapter = new NfcListAdapter(context,list);
        lv_nfc.setAdapter(nfcListAdapter);
        lv_nfc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 已经连接的蓝牙地址
                if (connectBT != null) {
                    // Without a callback, a tap does nothing and the dialog stays open.
                    connectBT.onBTMac(list.get(position).getType(),list.get(position).getAddress());
                    dismiss();
                }
            }
        });
        btn_dialog_cancel = view.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(this);
        setContentView(view);//把布局填充器填充为内容视图
    }

    /**
     * 底部对话框
     */
    public void showOnBottom(int paddingSides) {
        // Window attributes are set before show, so the dialog opens full width and wrap height at
        // the bottom, with paddingSides pixels on the left, right and bottom. Tapping outside
        // cancels it.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(paddingSides, 0, paddingSides, paddingSides); //设置左右悬浮

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);  //外部点击取消
        show();
    }

    public void setConnectBTP(ConnectBT connectBT) {
        this.connectBT = connectBT;
    }

    public void setData(ArrayList<BluetoothInfo> list) {
        // A null list is stored but triggers no logging and no refresh.
        this.list = list;
        if (this.list != null) {
            for (int i = 0; i < this.list.size(); i++) {
                LogUtils.e("NFC", this.list.get(i).getName() + "\t" + this.list.get(i).getAddress());
            }
            // Posting to the main-looper handler lets setData be called from any thread while the
            // adapter update runs on the UI thread.
            mHandler.obtainMessage(34).sendToTarget();
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 34:
                    LogUtils.e("NFC更新视图", list.size());
                    nfcListAdapter.notifyDataSetChanged(list);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
        }
    }
}
