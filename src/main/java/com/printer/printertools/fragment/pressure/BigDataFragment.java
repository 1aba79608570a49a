/*
 * Builds one page of printer commands from a drawn test pattern and sends it through
 * PressureActivity, once or repeatedly. hi_pdf sends one freshly built page, and hi_pdf2 toggles
 * looping. Every send result goes to count, which updates the info line and, while loop is set,
 * sends the same page again. The loop is therefore driven by send callbacks, not a timer. getPage
 * picks ESC, TSC or CPCL output from activity.getCommand() and walks the page in 32-row blocks.
 */
package com.printer.printertools.fragment.pressure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gprinter.command.CpclCommand;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.utils.Command;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.PressureActivity;
import com.printer.printertools.adapter.SpinnerAdapter;
import com.printer.printertools.databinding.FragmentBigDataBinding;
import com.printer.printertools.manager.Printer;

import java.util.Arrays;
import java.util.Vector;

/**
 * 大数据压力测试页：按所选宽度和长度（点）生成一整页位图，按当前指令类型（ESC/TSC/CPCL）发送，
 * 可单次发送或循环发送，记发送成功与失败的页数。压缩即跳过空白行，切纸即每页后切一刀
 */
public class BigDataFragment extends BaseFragment<FragmentBigDataBinding, BigDataModel> implements View.OnClickListener {

    /**
     * 图案：每 64 行的前 32 行为 8x8 点的棋盘格，后 32 行空白
     */
    private static final int BLOCK = 32;

    private Context context;
    private PressureActivity activity;
    /**
     * Spinner entries as numeric strings; getWidth and getHeight parse the selected entry, so
     * every entry must be an integer.
     */
    private String[] dots, cutDots;
    /**
     * count resends only while this is true; onDestroyView clears it.
     */
    private boolean loop;
    /**
     * pageBytes is the size of the last page built by getPage, shown by showInfo.
     */
    private int sent, failed, pageBytes;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_big_data;
    }

    @Override
    public int initVariableId() {
        // Returns 2, the id that setVariable in the binding classes treats as viewmodel.
        return 2;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        context = getContext();
        activity = (PressureActivity) getActivity();
        dots = getResources().getStringArray(R.array.pressure_dot);
        cutDots = getResources().getStringArray(R.array.pressure_cut_dot);
        mBinding.spDot.setAdapter(new SpinnerAdapter(context, Arrays.asList(dots)));
        // Starts on the second width entry.
        mBinding.spDot.setSelection(1);
        mBinding.spCutDot.setAdapter(new SpinnerAdapter(context, Arrays.asList(cutDots)));
        mBinding.hiPdf.setOnClickListener(this);
        mBinding.hiPdf2.setOnClickListener(this);
        showInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hi_pdf:
                // A single send rebuilds the page, so the current spinner and checkbox choices
                // apply.
                send(getPage());
                break;
            case R.id.hi_pdf2:
                if (loop) {
                    setLoop(false);
                } else {
                    setLoop(true);
                    // Only this first page is built; later loop sends reuse the same Vector
                    // through count.
                    send(getPage());
                }
                break;
        }
    }

    private void setLoop(boolean loop) {
        this.loop = loop;
        mBinding.hiPdf2.setTitle(getString(loop ? R.string.pressure_loop_stop : R.string.pressure_loop_start));
    }

    /**
     * 发送一页；循环时每次发完再发同一页，直到停止或断开
     */
    private void send(final Vector<Byte> page) {
        if (Printer.getPortManager() == null) {
            // sendDataToPrinter only shows the tip and opens the device menu here.
            setLoop(false);
        }
        // Both callbacks hand the same page to count, so a loop resends exactly these bytes
        // without rebuilding them.
        activity.sendDataToPrinter(page, new SendResult() {
            @Override
            public void onSuccess() {
                count(true, page);
            }

            @Override
            public void onFail() {
                count(false, page);
            }
        });
    }

    private void count(boolean result, Vector<Byte> page) {
        // Results arriving after the view is gone are dropped, which also ends a loop, because no
        // further send is made.
        if (mBinding == null) return;
        if (result) sent++;
        else failed++;
        showInfo();
        // Each resend waits for the previous result, so this loop keeps at most one page in
        // flight.
        if (loop) send(page);
    }

    private void showInfo() {
        mBinding.tvDot.setText(getString(R.string.pressure_big_data_info, getWidth(), getHeight(), pageBytes, sent, failed));
    }

    private int getWidth() {
        // Integer.parseInt throws NumberFormatException if the selected entry is not an integer.
        return Integer.parseInt(dots[mBinding.spDot.getSelectedItemPosition()]);
    }

    private int getHeight() {
        return Integer.parseInt(cutDots[mBinding.spCutDot.getSelectedItemPosition()]);
    }

    /**
     * 按界面选项生成一页指令：不压缩时整页为一条位图，压缩时只发有点的行段（ESC 空白行用 ESC J 走纸）
     */
    private Vector<Byte> getPage() {
        int width = getWidth(), height = getHeight();
        boolean compress = mBinding.cbCompression.isChecked();
        boolean cut = mBinding.cbCut.isChecked();
        Command command = activity.getCommand();
        EscCommand esc = new EscCommand();
        LabelCommand tsc = new LabelCommand();
        CpclCommand cpcl = new CpclCommand();
        // For TSC, the size below truncates: for example, 576 by 1000 dots gives 72 by 125, and
        // any remainder under 8 dots is dropped.
        if (command == Command.ESC) {
            esc.addInitializePrinter();
        } else if (command == Command.TSC) {
            // 203 dpi: 8 dots a millimetre
            tsc.addSize(width / 8, height / 8);
            if (cut) tsc.addCutter(LabelCommand.RESPONSE_MODE.BATCH);
            tsc.addCls();
        } else {
            cpcl.addInitializePrinter(height, 1);
            cpcl.addPagewidth(width);
        }
        // With compression, each step is one 32-row block; without it, one step covers the whole
        // height.
        int top = 0;
        while (top < height) {
            // Math.min stops the last block at height. For example, with height 100 the steps are
            // 0–32 drawn, 32–64 blank (ESC J 32), 64–96 drawn and 96–100 blank (ESC J 4).
            int end = compress ? Math.min(height, top + BLOCK) : height;
            // Steps start on multiples of 32, so the top row decides for the whole block. end -
            // top is at most 32, so the ESC J count fits in its single byte.
            if (compress && blank(top)) {
                // ESC J n prints and feeds n dots (ESC/POS); TSC and CPCL place bands by y
                if (command == Command.ESC) esc.addUserCommand(new byte[]{0x1B, 0x4A, (byte) (end - top)});
            } else {
                // Without compression, one band covers the whole page, with the blank blocks drawn
                // white.
                Bitmap band = band(width, top, end - top);
                if (command == Command.ESC) {
                    esc.drawImage(band, width);
                } else if (command == Command.TSC) {
                    // The file name comes from the band's top row, for example BD64.BMP, so names
                    // differ within one page; putbmp then places the band at y = top.
                    tsc.downloadBMP(band, "BD" + top + ".BMP", width);
                    tsc.putbmp("BD" + top + ".BMP", 0, top);
                } else {
                    cpcl.addEGraphics(0, top, width, band);
                }
            }
            top = end;
        }
        Vector<Byte> page;
        if (command == Command.ESC) {
            // For TSC the cutter was set before the bands; CPCL output adds no cut, so the cut box
            // has no effect there.
            if (cut) esc.addCutAndFeedPaper((byte) 0);
            page = esc.getCommand();
        } else if (command == Command.TSC) {
            tsc.addPrint(1);
            page = tsc.getCommand();
        } else {
            cpcl.addPrint();
            page = cpcl.getCommand();
        }
        // Set before showInfo so the info line shows the size of the page just built.
        pageBytes = page.size();
        showInfo();
        return page;
    }

    private static boolean blank(int y) {
        // Rows 0–31 give 0 (drawn), rows 32–63 give 1 (blank), rows 64–95 give 0, and so on.
        return y / BLOCK % 2 == 1;
    }

    /**
     * 页面第 top 行起 height 行的位图
     */
    private static Bitmap band(int width, int top, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Squares of 8 by 8 dots alternate. For example, at row 10 and x 20: 20/8 + 10/8 =
                // 3, which is odd, so white; at x 8: 1 + 1 = 2, so black.
                boolean dot = !blank(top + y) && (x / 8 + (top + y) / 8) % 2 == 0;
                pixels[y * width + x] = dot ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride width matches the row layout y * width + x used to fill pixels.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the loop so a result arriving later does not send again.
        loop = false;
    }
}
