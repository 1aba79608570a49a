/*
 * Logs repeated print results against PressureActivity, appending each to a list with running
 * success and fail counts. With the timing box checked, updateList posts the reconnect Runnable on
 * the activity's handler after the entered number of seconds. The activity's reply to that connect
 * feeds back into autoPrint or updateList, which schedules the next round. The round ends when the
 * box is unchecked, the view is destroyed, or no MAC is known.
 */
package com.printer.printertools.fragment.pressure;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.PressureActivity;
import com.printer.printertools.adapter.TestListAdapter;
import com.printer.printertools.bean.TestInfo;
import com.printer.printertools.data.print.CpclData;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.databinding.FragmentDiconnectBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 断开重连压力测试页：连上打印机后打印一张测试页并记一次成功或失败，
 * 勾选自动打印时等待设定秒数后断开并重连（PressureActivity.connectPrinter），如此循环
 */
public class DisconnectFragment extends BaseFragment<FragmentDiconnectBinding, DisconnectModel> implements View.OnClickListener {

    private Context context;
    private PressureActivity activity;
    /**
     * Backs the adapter; btn_clear empties it in place, so the adapter keeps the same list.
     */
    private List<TestInfo> list = new ArrayList<>();
    private TestListAdapter adapter;
    private int success, fail;

    /**
     * 到时重连；PressureActivity 连上后调 autoPrint，连接失败时调 updateList(false)，循环继续
     */
    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            // Checked again when it fires, since the box may have been unchecked or the view
            // destroyed after posting; with no MAC there is nothing to reconnect to.
            if (isAutoPrint() && activity.getMac() != null) {
                activity.connectPrinter();
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_diconnect;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        context = getContext();
        activity = (PressureActivity) getActivity();
        adapter = new TestListAdapter(context, list);
        mBinding.lvTest.setAdapter(adapter);
        showCount();
        mBinding.btnClear.setOnClickListener(this);
        mBinding.btnPrint.setOnClickListener(this);
        mBinding.cbTiming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking stops the loop at the next reconnect.
                if (!isChecked) activity.handler.removeCallbacks(reconnect);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clears only the log and counters; a reconnect already posted stays scheduled.
                list.clear();
                success = 0;
                fail = 0;
                adapter.notifyDataSetChanged();
                showCount();
                break;
            case R.id.btn_print:
                // A manual print takes the same path, so its result also starts the timed loop if
                // the box is checked.
                autoPrint();
                break;
        }
    }

    /**
     * 自动打印（断连循环）是否打开；页面视图未建好时为 false
     */
    public boolean isAutoPrint() {
        return mBinding != null && mBinding.cbTiming.isChecked();
    }

    /**
     * 按当前指令类型发送测试页，发送结果记入列表；未连接时 PressureActivity 提示并打开设备菜单
     */
    public void autoPrint() {
        Vector<Byte> data;
        // Any command other than TSC or CPCL, ESC included, falls through to the receipt page.
        switch (activity.getCommand()) {
            case TSC:
                data = LabelData.getLabelEnglish("");
                break;
            case CPCL:
                data = CpclData.getCpclEnglish();
                break;
            default:
                data = EscData.getReceiptEnglish("");
                break;
        }
        activity.sendDataToPrinter(data, new SendResult() {
            @Override
            public void onSuccess() {
                updateList(true);
            }

            @Override
            public void onFail() {
                updateList(false);
            }
        });
    }

    /**
     * 记一次结果（连接或打印）；自动打印时等待设定秒数（空为 1 秒）后重连
     */
    public void updateList(boolean result) {
        // Results after the view is gone are ignored, so no reconnect is scheduled and the loop
        // ends.
        if (mBinding == null) return;
        TestInfo info = new TestInfo();
        // Numbers entries from 1 using the size before adding; for example, the third entry is
        // labelled 3.
        info.setName(getString(R.string.str_number) + (list.size() + 1) + "  " + activity.getName());
        info.setMac(activity.getMac());
        info.setResult(result);
        list.add(info);
        if (result) success++;
        else fail++;
        adapter.notifyDataSetChanged();
        // Scrolls to the newest entry.
        mBinding.lvTest.setSelection(list.size() - 1);
        showCount();

        if (isAutoPrint()) {
            // Removing first keeps at most one reconnect pending, even when results arrive back to
            // back.
            activity.handler.removeCallbacks(reconnect);
            // For example, 5 in the box waits 5000 ms.
            activity.handler.postDelayed(reconnect, getTime() * 1000L);
        }
    }

    private int getTime() {
        String time = mBinding.edTime.getText().toString().trim();
        // A blank box means 1 second; text that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(time) ? 1 : Integer.parseInt(time);
    }

    private void showCount() {
        mBinding.tvSuccess.setText(String.valueOf(success));
        mBinding.tvFail.setText(String.valueOf(fail));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending reconnect so it does not fire after the view is gone.
        activity.handler.removeCallbacks(reconnect);
    }
}
