/*
 * Provides a serial-terminal style debug screen for the connected printer. The user types a
 * command as text or hex and sends it once or on a repeating timer, or streams a chosen file, and
 * each sent and received payload is added to a chat-style list. Writes go through
 * Printer.getPortManager() inside ThreadPoolManager tasks. Their results return to the main-looper
 * handler as numbered messages that update the list and the loading dialog. The command text, hex
 * mode, line-ending option and charset choice are saved to shared preferences in onDetach and
 * restored in initData.
 */
package com.printer.printertools.fragment.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.activity.FileActivity;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.adapter.RecycleViewAdapter;
import com.printer.printertools.bean.ChatBean;
import com.printer.printertools.bean.DebugParam;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.FragmentDebugBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.FileChooseUtils;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.HexUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.PermissionUtils;
import com.printer.printertools.util.TimeUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.SelectListViewDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

//调试
public class DebugFragment extends BaseFragment<FragmentDebugBinding, DebugModel> implements View.OnClickListener {
    String TAG = "DebugFragment";
    Context context;
    Printer printer;
    private RecycleViewAdapter chatAdapter;
    /**
     * The same List instance is passed to RecycleViewAdapter in initData, so entries are added or
     * cleared here and then announced with notifyDataSetChanged rather than copied into the
     * adapter.
     */
    private List<ChatBean> list = new ArrayList<>();
    private LoadingDialog loadingDialog;
    MainActivity activity;
    /**
     * Holds the persisted debug options; it is loaded or defaulted in initData and written back in
     * onDetach.
     */
    DebugParam debugParam;
    SettingParam settingParam;
    /**
     * Kept as a field so onRequestPermissionsResult can pass the result to the instance that made
     * the request; it stays null until a file is first picked through the in-app browser.
     */
    private PermissionUtils permissionUtils;
    /**
     * Runs on the main looper so worker tasks touch views only through it. Message codes: 8
     * appends a sent entry, 21 performs a timed send, 22 shows upload progress, 23 closes the
     * dialog, 24 closes it with an error tip, and 37 closes it with a lost-connection tip.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean visibility;
            switch (msg.what) {
                case 8:
                    // obj holds the display text already built in sendData, either hex or decoded
                    // with the chosen charset.
                    String content = (String) msg.obj;
                    ChatBean chatBean = new ChatBean();
                    chatBean.setContent(content);
                    chatBean.setReceive(false);
                    // The entry takes the current show-sent checkbox state, so it is hidden or
                    // shown like the entries already in the list.
                    chatBean.setShowSend(mBinding.cbShowSend.isChecked());
                    chatBean.setTime(TimeUtils.getCurrentTime());
                    list.add(chatBean);
                    chatAdapter.notifyDataSetChanged();
                    // Keeps the newest entry in view.
                    mBinding.rlContent.scrollToPosition(list.size() - 1);
                    break;
                case 21:
                    sendEditText();
                    break;
                case 22:
                    // arg1 is the number of bytes sent so far and arg2 the total, as packed by
                    // updateProgress. For 5120 of 20480 the ratio is 0.25, so the dialog reads
                    // 25%.
                    int currentSize = msg.arg1;
                    int allSize = msg.arg2;
                    // This is float division. With a total of 0 it gives NaN, which the int cast
                    // turns into 0, so an empty file shows 0% before message 23 closes the dialog.
                    Float percent = Float.valueOf(currentSize) / Float.valueOf(allSize);

                    // Each progress message reuses the same dialog and only changes its text.
                    loadingDialog.showLoadDialog(context.getString(R.string.sending) + "\t" + (int) (percent * 100) + "%");
                    break;
                case 23:
                    visibility = loadingDialog != null & loadingDialog.isShowing();
                    if (visibility) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 24:
                    // The tip appears only when the progress dialog is still open.
                    visibility = loadingDialog != null & loadingDialog.isShowing();
                    if (visibility) {
                        loadingDialog.dismiss();
                        activity.tip(context.getString(R.string.set_error));
                    }
                    break;
                case 37:
                    visibility = loadingDialog != null & loadingDialog.isShowing();
                    if (visibility) {
                        loadingDialog.dismiss();
                        activity.tip(context.getString(R.string.lost_conn));
                    }
                    break;
            }
        }
    };
    /**
     * Drives timed sending. Each run first schedules the next run after the delay typed in edTime,
     * in milliseconds, and then posts code 21 so sendEditText runs on the handler. With 500 typed,
     * a send is queued about every half second until cbTime is cleared.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An empty interval stops the cycle by clearing cbTime instead of rescheduling.
            if (TextUtils.isEmpty(mBinding.edTime.getText().toString())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.cbTime.setChecked(false);
                    }
                });
                return;
            }
            int time = Integer.parseInt(mBinding.edTime.getText().toString());
            // Rescheduling comes before the send. If sendEditText fails and clears cbTime, the
            // cbTime listener's removeCallbacks then finds and cancels this pending run, and the
            // loop ends.
            handler.postDelayed(runnable, time);
            handler.obtainMessage(21).sendToTarget();
        }
    };

    /**
     * Called with bytes read from the printer. Each entry shows the bytes decoded with the
     * platform default charset and again as hex, since the data may not be text.
     */
    public void setReceive(byte[] data) throws UnsupportedEncodingException {
        String str = new String(data);
        ChatBean chatBean = new ChatBean();
        chatBean.setContent("String:\n" + str + "\nhex:\n" + HexUtils.byte2HexStr(data));
        chatBean.setReceive(true);
        // Before the view is bound the data is dropped, because the entry needs the receive
        // checkbox and the list view.
        if (mBinding != null) {
            chatBean.setShowReceive(mBinding.cbShowReceive.isChecked());
            chatBean.setTime(TimeUtils.getCurrentTime());
            list.add(chatBean);
            chatAdapter.notifyDataSetChanged();
            mBinding.rlContent.scrollToPosition(list.size() - 1);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_debug;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        if (mBinding == null) {
            return;
        }
        // A tap sends the command once. A long press clears the command box and returns true, so
        // no tap follows.
        mBinding.send.setOnClickListener(this);
        mBinding.send.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mBinding.edCommand.setText("");
                return true;
            }
        });
        mBinding.cbHex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling hex mode rewrites the typed command in place. It encodes text to hex,
                // or decodes hex back to text, with the charset picked in spFormat, so the box
                // matches the mode sendEditText will use.
                String result = mBinding.edCommand.getText().toString().trim();
                try {
                    if (isChecked) {
                        result = HexUtils.str2HexStr(result, (String) mBinding.spFormat.getSelectedItem());
                        mBinding.edCommand.setText(result);
                    } else {
                        result = HexUtils.hexStr2Str(result, (String) mBinding.spFormat.getSelectedItem());
                        mBinding.edCommand.setText(result);
                    }
                } catch (UnsupportedEncodingException e) {
                    // If the platform does not support the charset, the text is left as it was.
                    e.printStackTrace();
                }
            }
        });
        mBinding.ivDelete.setOnClickListener(this);
        mBinding.ibSelectFile.setOnClickListener(this);
    }

    public void setUI() {
        // The setting parameters are read once, on the first call. They also decide whether
        // LogUtils runs in factory mode.
        if (settingParam == null) {
            settingParam = DataRepository.getInstance().getSettingParamImmediate();
            LogUtils.init(settingParam.isFactoryMode());
        }
        if (mBinding == null) {
            return;
        }
        // The title names the command language of the connected printer and falls back to the app
        // name when no port is open. If a port is open but no command language is set, the title
        // is left unchanged.
        if (Printer.getPortManager() != null) {
            if (Printer.getPrinterCommand() == null) {
                Log.e("TAG", "指令空");
                return;
            }
            switch (Printer.getPrinterCommand()) {
                case ESC:
                    mBinding.chatText.setText(context.getString(R.string.esc_printer));
                    break;
                case TSC:
                    mBinding.chatText.setText(context.getString(R.string.tsc_printer));
                    break;
                case CPCL:
                    mBinding.chatText.setText(context.getString(R.string.cpcl_printer));
                    break;
            }
        } else {
            mBinding.chatText.setText(context.getText(R.string.app_name));
        }
    }

    @Override
    public void initData() {
        printer = Printer.getInstance();
        context = getContext();
        // Restores the last saved options. A first run with nothing stored gets a fresh DebugParam
        // with its defaults.
        Object param = ShaPresDataSource.getInstance().getParemeter(ConstantsString.DEBUG_PARAMETER, DebugParam.class);
        if (param != null) {
            debugParam = (DebugParam) param;
        } else {
            debugParam = new DebugParam();
        }
        mBinding.spFormat.setSelection(debugParam.getCodePosition());
        mBinding.cbHex.setChecked(debugParam.isHex());
        mBinding.cbWrap.setChecked(debugParam.isWrap());
        mBinding.edCommand.setText(debugParam.getContent());
        // The dialog, activity and adapter are set here and used by the handler, sendData and the
        // click paths, so those depend on initData having run.
        loadingDialog = new LoadingDialog(context);
        activity = (MainActivity) getActivity();
        chatAdapter = new RecycleViewAdapter(context, list);
        mBinding.rlContent.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rlContent.setAdapter(chatAdapter);
        mBinding.edTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared and the timer switched off, so a zero interval cannot be
                // entered as the whole field.
                String second = s.toString();
                if (s.toString().length() == 1 && second.equals("0")) {
                    s.clear();
                    mBinding.cbTime.setChecked(false);
                }
            }
        });
        mBinding.cbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Timed sending starts only with a non-empty command and an open port. Otherwise
                // the box unchecks itself, which re-enters this listener with false and only
                // removes callbacks.
                if (isChecked) {
                    if (!TextUtils.isEmpty(mBinding.edCommand.getText().toString())) {
                        if (printer.getPortManager() != null) {
                            // The first send happens at once; later sends follow the interval.
                            handler.post(runnable);
                        } else {
                            tip(getString(R.string.not_connected));
                            mBinding.cbTime.setChecked(false);
                        }
                    } else {
                        ToastUtils.shortToast(context, context.getString(R.string.input_empty));
                        mBinding.cbTime.setChecked(false);
                    }
                } else {
                    // Cancels the next pending run. A send already queued as code 21 still goes
                    // out.
                    handler.removeCallbacks(runnable);
                }
            }
        });

        mBinding.cbShowSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards the filter to the adapter; new sent entries also copy this state in the
                // handler.
                chatAdapter.showSend(isChecked);
            }
        });
        mBinding.cbShowReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chatAdapter.showReceive(isChecked);
            }
        });
    }

    private void tip(String content) {
        activity.tip(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendEditText();
                break;
            case R.id.iv_delete:
                // An already empty list is left untouched.
                if (list.size() > 0) {
                    list.clear();
                    chatAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ib_select_file:
                selectFileType();
                break;
        }
    }

    /**
     * 选择文件类型
     */
    private void selectFileType() {
        // Offers two ways to pick a file. Item 0 opens the system content picker with request code
        // 33. Item 1 goes through selectFile to the in-app FileActivity with request code 32. Both
        // results are handled in onActivityResult.
        final SelectListViewDialog selectFileTypeDialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        selectFileTypeDialog.setSelectData(getContext().getResources().getStringArray(R.array.select_type));
        selectFileTypeDialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Accepts any MIME type, limited to items that can be opened as a stream.
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 33);
                        break;
                    case 1:
                        selectFile();
                        break;
                }
                // The dialog closes after any item, including positions that have no case.
                selectFileTypeDialog.dismiss();
            }
        });
        selectFileTypeDialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFileTypeDialog.dismiss();
            }
        });
        selectFileTypeDialog.showOnBottom();
    }

    /**
     * 选择文件路径
     */
    private void selectFile() {
        // MainActivity forwards the permission result to onRequestPermissionsResult below.
        permissionUtils = new PermissionUtils(context);
        // FileActivity is started for result only once read storage is granted; SINGLE_TOP reuses
        // it if it is already on top.
        permissionUtils.requestPermissions(getString(R.string.read_permission), new PermissionUtils.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                Intent intent = new Intent(context, FileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 32);
            }

            @Override
            public void doAfterDenied(String... permission) {
                // Each denied permission is checked, and only the read-storage one produces a
                // toast.
                for (String p : permission) {
                    switch (p) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            ToastUtils.shortToast(context, context.getString(R.string.read_permission));
                            break;
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This is null when no file request has been made, and the result is then ignored.
        if (permissionUtils != null) {
            permissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void sendEditText() {
        // Reads the command box and converts it to bytes for sendData. Each failure path also
        // clears cbTime, which stops the timer loop.
        if (printer.getPortManager() != null) {
            String str = mBinding.edCommand.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                if (mBinding.cbHex.isChecked()) {
                    // Hex input is normalised before parsing: spaces are removed and a–f are
                    // upper-cased. With wrap on, "1b 40" becomes "1B40" and then "1B400D0A", which
                    // is the two command bytes followed by CR and LF.
                    str = str.replace(" ", "");
                    str = str.replace("a", "A");
                    str = str.replace("b", "B");
                    str = str.replace("c", "C");
                    str = str.replace("d", "D");
                    str = str.replace("e", "E");
                    str = str.replace("f", "F");
                    if (mBinding.cbWrap.isChecked()) {
                        // Appended as hex text because the whole string is parsed by
                        // hexStringToByte afterwards.
                        str += "0D0A";
                    }
                    sendData(HexUtils.hexStringToByte(str));
                } else {
                    if (mBinding.cbWrap.isChecked()) {
                        // In text mode the line ending is added before encoding, so it is encoded
                        // with the chosen charset too.
                        str += "\r\n";
                    }
                    try {
                        // The spinner item is used as the charset name. An unknown name throws and
                        // shows the format tip.
                        sendData(str.getBytes((String) mBinding.spFormat.getSelectedItem()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        tip(context.getString(R.string.format));
                    }
                }
            } else {
                tip(context.getString(R.string.input_empty));
                mBinding.cbTime.setChecked(false);
            }
        } else {
            mBinding.cbTime.setChecked(false);
            tip(context.getString(R.string.not_connected));
        }
    }

    /**
     * Writes one payload from a ThreadPoolManager task and reports back through the handler. The
     * port is checked again inside the task, since it may have closed after the caller checked it.
     */
    public void sendData(byte[] result) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tip(getString(R.string.not_connected));
                        return;
                    }
                    // The boolean from writeDataImmediately decides whether the payload is echoed
                    // to the list or a failure tip is shown.
                    boolean send = printer.getPortManager().writeDataImmediately(result);
                    // Once the write returns, the loading dialog is closed on the main thread
                    // whether the write succeeded or not.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                    if (send) {
                        //添加到消息列表
                        Message msg = new Message();
                        // The echo turns the bytes back into display text using the hex checkbox
                        // and charset as they stand when the write finishes.
                        if (mBinding.cbHex.isChecked()) {
                            msg.obj = HexUtils.byte2HexStr(result);
                        } else {
                            // An unsupported charset name here throws
                            // UnsupportedEncodingException. That is an IOException, so it lands in
                            // the catch below with the set_error tip.
                            msg.obj = new String(result, (String) mBinding.spFormat.getSelectedItem());
                        }
                        msg.what = 8;
                        handler.sendMessage(msg);
                    } else {
                        tip(getString(R.string.set_fail));
                    }
                } catch (IOException e) {
                    tip(getString(R.string.set_error));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled pickers do nothing. The port is checked before
        // any file is opened.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (printer.getPortManager() == null) {
                    tip(getString(R.string.not_connected));
                    return;
                }
                switch (requestCode) {
                    case 32:
                        // FileActivity returns the chosen path as a string extra.
                        final String path = data.getStringExtra(ConstantsString.BIN_FILE_PATH);
                        LogUtils.e(path);
                        if (FileUtils.isExists(path)) {
                            ThreadPoolManager.getInstance().addTask(new Runnable() {
                                @Override
                                public void run() {
                                    if (printer.getPortManager() == null) {
                                        tip(getString(R.string.not_connected));
                                        return;
                                    }
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(new File(path));
                                        Log.e("-->", "总数据长度" + fis.available());
                                        // The file is streamed in chunks of up to 10240 bytes.
                                        // total comes from available() before reading, and
                                        // completion is signalled only when the sent count equals
                                        // it. For 25000 bytes the reads are 10240, 10240 and 4520,
                                        // giving 40%, 81% and 100%, and code 23 is sent after the
                                        // last one.
                                        byte[] b = new byte[10240];
                                        int len, sumTimes = 0;
                                        int total = fis.available();
                                        updateProgress(0, total);
                                        // An empty file still gets a 0% dialog, which code 23 then
                                        // closes. The loop ends on the first read.
                                        if (total == 0) {
                                            handler.obtainMessage(23).sendToTarget();
                                        }
                                        while ((len = fis.read(b)) != -1) {
                                            Log.e("-->", "当前长度:" + len);
                                            // The last read is usually short, so only the bytes
                                            // actually read are copied into an exact-length array
                                            // before writing.
                                            byte[] result = new byte[len];
                                            System.arraycopy(b, 0, result, 0, len);
                                            // The port is checked before each chunk; losing it
                                            // mid-transfer ends the loop with code 37.
                                            if (printer.getPortManager() == null) {
                                                handler.obtainMessage(37).sendToTarget();
                                                break;
                                            }
                                            boolean send = printer.getPortManager().writeDataImmediately(result);
                                            sumTimes += len;
                                            Log.e("-->", "已发送长度:" + "\t" + sumTimes + "\t" + "总长度:" + "\t" + total);
                                            if (send) {
                                                updateProgress(sumTimes, total);
                                                if (sumTimes == total) {
                                                    handler.obtainMessage(23).sendToTarget();
                                                }
                                            } else {
                                                // A failed write stops the transfer with code 24, so
                                                // no later chunk is sent after a gap.
                                                handler.obtainMessage(24).sendToTarget();
                                                break;
                                            }
                                        }
                                    } catch (IOException e) {
                                        handler.obtainMessage(24).sendToTarget();
                                    } finally {
                                        // The stream is closed on every path, including early
                                        // breaks and read errors.
                                        if (fis != null) {
                                            try {
                                                fis.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            activity.tip(getString(R.string.file_not_exit));
                        }
                        break;
                    case 33:
                        // The system picker returns a content URI. FileChooseUtils turns it into a
                        // file path so the same streaming as case 32 can read it with
                        // FileInputStream.
                        Uri uri = data.getData();
                        if (uri != null) {
                            String path1 = FileChooseUtils.getInstance(context).getChooseFileResultPath(uri);
                            if (FileUtils.isExists(path1)) {
                                ThreadPoolManager.getInstance().addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (printer.getPortManager() == null) {
                                            tip(getString(R.string.not_connected));
                                            return;
                                        }
                                        FileInputStream fis = null;
                                        try {
                                            fis = new FileInputStream(new File(path1));
                                            Log.e("-->", "总数据长度" + fis.available());
                                            // Uses the same chunked streaming, progress and
                                            // message codes as case 32.
                                            byte[] b = new byte[10240];
                                            int len, sumTimes = 0;
                                            int total = fis.available();
                                            updateProgress(0, total);
                                            if (total == 0) {
                                                handler.obtainMessage(23).sendToTarget();
                                            }
                                            while ((len = fis.read(b)) != -1) {
                                                Log.e("-->", "当前长度:" + len);
                                                byte[] result = new byte[len];
                                                System.arraycopy(b, 0, result, 0, len);
                                                if (printer.getPortManager() == null) {
                                                    handler.obtainMessage(37).sendToTarget();
                                                    break;
                                                }
                                                boolean send = printer.getPortManager().writeDataImmediately(result);
                                                sumTimes += len;
                                                Log.e("-->", "已发送长度:" + "\t" + sumTimes + "\t" + "总长度:" + "\t" + total);
                                                if (send) {
                                                    updateProgress(sumTimes, total);
                                                    if (sumTimes == total) {
                                                        handler.obtainMessage(23).sendToTarget();
                                                    }
                                                } else {
                                                    handler.obtainMessage(24).sendToTarget();
                                                    break;
                                                }
                                            }
                                        } catch (IOException e) {
                                            handler.obtainMessage(24).sendToTarget();
                                        } finally {
                                            if (fis != null) {
                                                try {
                                                    fis.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                activity.tip(getString(R.string.file_not_exit));
                            }
                        } else {
                            activity.tip(getString(R.string.file_not_exit));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Packs the sent and total byte counts into arg1 and arg2 for code 22. It is called from
     * worker tasks, and the handler shows the values on the main thread.
     */
    public void updateProgress(int current, int all) {
        Message msg = new Message();
        msg.what = 22;
        msg.arg1 = current;
        msg.arg2 = all;
        handler.sendMessage(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible the title is refreshed. When it is hidden, the command box
        // loses focus and the keyboard is hidden. The binding check covers hints set before the
        // view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            setUI();
        } else {
            if (mBinding != null) {
                mBinding.edCommand.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(MainActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBinding.edCommand.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e("销毁");
        // Saves the charset position, command text, hex mode and wrap mode under DEBUG_PARAMETER,
        // which initData reads back next time.
        debugParam.setCodePosition(mBinding.spFormat.getSelectedItemPosition());
        debugParam.setContent(mBinding.edCommand.getText().toString());
        debugParam.setHex(mBinding.cbHex.isChecked());
        debugParam.setWrap(mBinding.cbWrap.isChecked());
        ShaPresDataSource.getInstance().setParemeter(ConstantsString.DEBUG_PARAMETER, debugParam);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending timed send so the repeat loop stops running on the main looper once
        // the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }
}
