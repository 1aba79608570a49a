/*
 * Builds CPCL printer test pages as byte vectors. Each page has a fixed layout of captions,
 * alignment samples, an image resource, a Code 128 barcode and a QR code. getCpclChinese and
 * fourInchesCpcl then add optional pages chosen by a CpclBean read from stored settings. Every
 * page is one job inside a single CpclCommand (a CRLF, an initialize line with the page height, a
 * page width, drawing commands, then PRINT), so getCommand returns all pages concatenated. Font
 * pages take their text from assets split into fixed-length lines by stringToList or
 * stringToListBIG5, and getCodePage's bytes are appended as a raw user command.
 */
package com.printer.printertools.data.print;

import android.graphics.BitmapFactory;

import com.gprinter.command.CpclCommand;
import com.gprinter.utils.SDKUtils;
import com.printer.mvvm.base.App;
import com.printer.printertools.R;
import com.printer.printertools.bean.CpclBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Only static builders; no state is kept between calls, and each call works on its own
 * CpclCommand.
 */
public class CpclData {

    /**
     * CPCL 中文测试页（页宽 576 点），按设置追加字库与代码页测试
     */
    public static Vector<Byte> getCpclChinese(String title) throws IOException {

        // Settings stored under CPCL_PARAMETER decide which extra pages follow; when none are
        // stored a fresh CpclBean is used, so the extra pages then follow that bean's defaults.
        CpclBean paremeter = (CpclBean) ShaPresDataSource
                .getInstance()
                .getParemeter(ConstantsString.CPCL_PARAMETER, CpclBean.class);

        if (paremeter == null) {
            paremeter = new CpclBean();
        }

        CpclCommand cpcl = new CpclCommand();
        // The CRLF starts this job on a fresh line, ahead of its initialize line.
        cpcl.addUserCommand("\r\n");
        // 纸张长度
        cpcl.addInitializePrinter(900, 1);
        // 纸张宽度
        cpcl.addPagewidth(576);
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        // Magnification is raised for the title only and set back to 0,0 right after, otherwise
        // every later text would be enlarged as well.
        cpcl.addSetmag(1, 1);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 30, title + "CPCL测试");
        cpcl.addSetmag(0, 0);
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 65, "打印文字测试：");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 95, "欢迎使用打印机！");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 155, "打印对齐方式测试：");
        // 打印左对齐文字
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居左");
        // Three texts share y 195 and each takes the justification set just before it, giving
        // left, centered and right copies on one row; justification goes back to LEFT before the
        // next caption.
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居中");
        cpcl.addJustification(CpclCommand.ALIGNMENT.RIGHT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居右");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 260, "打印 Bitmap图测试：");
        //打印图片
        cpcl.addEGraphics(0, 295, 385, BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_priter));
        // The y positions keep stepping down (500 caption, 540 barcode, 680 caption, 720 QR code,
        // 860 closing text), all within the 900-dot page height set at the start.
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 500, "打印条码测试:");
        cpcl.addBarcode(CpclCommand.COMMAND.BARCODE, CpclCommand.CPCLBARCODETYPE.CODE128, 100, 0, 540, "barcode128");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 680, "打印二维码测试:");
        cpcl.addBQrcode(0, 720, "QRcode");
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 860, "测试完成！");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        // PRINT ends the fixed job; every optional page below is a complete job of its own
        // appended after it.
        cpcl.addPrint();

        // All five GB18030 size pages need isPrintGBFont plus their own size flag; the BIG5 and
        // code-page pages are outside this gate.
        if (paremeter.isPrintGBFont()) {

            if (paremeter.isPrintGB16Font()) {
                // 36 characters per line fill the 576-dot width with the 16-dot font named in the
                // heading: 36 × 16 = 576.
                List<String> mGB16List = stringToList(36);

                if (mGB16List != null && mGB16List.size() > 0) {

                    // Each optional page repeats the framing of the first job: CRLF, initialize
                    // with its own height, width 576, then PRINT at the end.
                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(280, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(576);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, 0, 14, "16*16 简体中文 GB18030");

                    // The first text line sits at y 32, below the heading at y 14, and each
                    // further line moves 18 dots down (16-dot glyph plus 2), so line k is at 32 +
                    // 18k.
                    int top1 = 32;

                    for (int j = 0; j < mGB16List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, 0, top1, mGB16List.get(j));
                        top1 += 18;
                    }

                    mGB16List.clear();

                    // Closes this size's job before the next size starts its own.
                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB20Font()) {
                // 28 × 20 = 560, the most 20-dot characters that fit within 576 dots.
                List<String> mGB20List = stringToList(28);

                if (mGB20List != null && mGB20List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(440, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(576);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_3, 0, 14, "20*20 简体中文 GB18030");
                    // Lines step 22 dots (20 + 2) from y 36.
                    int top2 = 36;

                    for (int j = 0; j < mGB20List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_3, 0, top2, mGB20List.get(j));
                        top2 += 22;
                    }

                    mGB20List.clear();

                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB24Font()) {
                // 24 × 24 = 576 dots per line.
                List<String> mGB24List = stringToList(24);

                if (mGB24List != null && mGB24List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(640, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(576);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 14, "24*24 简体中文 GB18030");

                    int top3 = 42;

                    for (int j = 0; j < mGB24List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, top3, mGB24List.get(j));
                        top3 += 28;
                    }

                    mGB24List.clear();

                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB32Font()) {
                // 18 × 32 = 576 dots per line.
                List<String> mGB32List = stringToList(18);

                if (mGB32List != null && mGB32List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(1040, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(576);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 14, "32*32 简体中文 GB18030");

                    // Lines step 36 dots from y 50.
                    int top4 = 50;

                    for (int j = 0; j < mGB32List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, top4, mGB32List.get(j));
                        top4 += 36;
                    }

                    mGB32List.clear();

                    cpcl.addPrint();
                }
            }


            if (paremeter.isPrintGB48Font()) {
                // 12 × 48 = 576; this page is initialized 2240 dots tall, the tallest of the
                // optional pages here.
                List<String> mGB48List = stringToList(12);

                if (mGB48List != null && mGB48List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(2240, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(576);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_10, 0, 14, "48*48 简体中文 GB18030");

                    // Lines step 54 dots from y 68.
                    int top5 = 68;

                    for (int j = 0; j < mGB48List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_10, 0, top5, mGB48List.get(j));
                        top5 += 54;
                    }

                    mGB48List.clear();

                    cpcl.addPrint();
                }
            }
        }

        // The BIG5 page does not depend on isPrintGBFont; its text comes from the BIG5 asset at 24
        // characters per line, 24 × 24 = 576.
        if (paremeter.isPrintBIG5Font()) {
            List<String> mBIG5List = stringToListBIG5(24);

            if (mBIG5List != null && mBIG5List.size() > 0) {

                cpcl.addUserCommand("\r\n");

                // 纸张长度
                cpcl.addInitializePrinter(400, 1);
                // 纸张宽度
                cpcl.addPagewidth(576);
                cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                cpcl.addText(CpclCommand.TEXT_FONT.FONT_13, 0, 14, "24*24 繁體中文 BIG5");

                int top6 = 42;

                for (int j = 0; j < mBIG5List.size(); j++) {
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_13, 0, top6, mBIG5List.get(j));
                    top6 += 28;
                }

                mBIG5List.clear();

                cpcl.addPrint();
            }
        }

        if (paremeter.isPrintCodePage()) {
            // mLinespace goes to getCodePage as the page height in units of 8 dots and mLinespace2
            // as the row step in dots; the defaults 60 and 24 give a 480-dot page whose last table
            // row sits at 6 + 24 × 17 = 414.
            int mLinespace = 60;
            int mLinespace2 = 24;

            // flag starts true for every font except 10; font 10 instead gets an 880-dot page (110
            // × 8) with 48-dot rows and no spaces between characters.
            boolean flag2 = !paremeter.getPrintCodePageFont().equals("10");
            if (!flag2) {
                mLinespace = 110;
                mLinespace2 = 48;
            }
            // 除字体 10、44、45、47、49 外，字符之间加空格
            boolean flag = flag2;
            // Font 44 gets a 640-dot page with 32-dot rows and no spaces.
            boolean flag3 = !paremeter.getPrintCodePageFont().equals("44");
            if (!flag3) {
                mLinespace = 80;
                mLinespace2 = 32;
                flag = false;
            }

            // Font 45 gets the same 880-dot page and 48-dot rows as font 10, also without spaces.
            boolean flag4 = !paremeter.getPrintCodePageFont().equals("45");
            if (!flag4) {
                mLinespace = 110;
                mLinespace2 = 48;
                flag = false;
            }
            // Font 47 keeps the default 60/24 spacing and only drops the spaces.
            boolean flag5 = paremeter.getPrintCodePageFont().equals("47");
            if (flag5) {
                flag = false;
            }
            boolean flag6 = paremeter.getPrintCodePageFont().equals("49");
            // Font 49 gets a 1040-dot page with 56-dot rows; its last row is at 6 + 56 × 17 = 958.
            if (flag6) {
                mLinespace = 130;
                mLinespace2 = 56;
                flag = false;
            }

            // Width 72 gives 72 × 8 = 576 dots, matching this page; getCodePage returns a complete
            // job whose bytes are appended unchanged to the current command.
            cpcl.addUserCommand(SDKUtils.convertVectorByteToBytes(getCodePage(72, mLinespace, flag, mLinespace2, paremeter.getPrintCodePageFont(), paremeter.getCodePageType())));
        }

        return cpcl.getCommand();
    }


    /**
     * CPCL 英文测试页（页宽 576 点）
     */
    public static Vector<Byte> getCpclEnglish() {
        // Same layout and y positions as the Chinese page, but with English captions and FONT_4,
        // no settings lookup and no optional pages.
        CpclCommand cpcl = new CpclCommand();
        cpcl.addUserCommand("\r\n");
        // 纸张长度
        cpcl.addInitializePrinter(900, 1);
        // 纸张宽度
        cpcl.addPagewidth(576);
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addSetmag(1, 1);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 30, "CPCL TEST");
        cpcl.addSetmag(0, 0);
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 65, "Print Text Test：");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 95, "Welcome to use Printer！");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 155, "Print alignment Test:");
        // 打印左对齐文字
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 195, "Left");
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 195, "Center");
        cpcl.addJustification(CpclCommand.ALIGNMENT.RIGHT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 195, "Right");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 260, "Print Bitmap Test：");
        //打印图片
        cpcl.addEGraphics(0, 295, 385, BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_priter));
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 500, "Print Barcode Test:");
        cpcl.addBarcode(CpclCommand.COMMAND.BARCODE, CpclCommand.CPCLBARCODETYPE.CODE128, 100, 0, 540, "barcode128");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 680, "Print QRcode Test:");
        cpcl.addBQrcode(0, 720, "QRcode");
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 860, "TestComplete！");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addPrint();
        return cpcl.getCommand();
    }

    /**
     * CPCL 中文测试页（页宽 832 点），按设置追加字库与代码页测试
     */
    public static Vector<Byte> fourInchesCpcl(String title) throws IOException {

        // Reads the same settings as getCpclChinese; only the 832-dot width, the characters per
        // line and the optional pages' heights differ.
        CpclBean paremeter = (CpclBean) ShaPresDataSource
                .getInstance()
                .getParemeter(ConstantsString.CPCL_PARAMETER, CpclBean.class);

        if (paremeter == null) {
            paremeter = new CpclBean();
        }

        CpclCommand cpcl = new CpclCommand();
        cpcl.addUserCommand("\r\n");
        cpcl.addInitializePrinter(900, 1);
        // The fixed first job keeps the 900-dot height and every y position of the 576-dot
        // version; only the width grows.
        cpcl.addPagewidth(832);
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addSetmag(1, 1);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 30, title + "CPCL测试");
        cpcl.addSetmag(0, 0);
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 65, "打印文字测试：");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 95, "欢迎使用打印机！");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 155, "打印对齐方式测试：");

        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居左");
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居中");
        cpcl.addJustification(CpclCommand.ALIGNMENT.RIGHT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 195, "居右");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 260, "打印 Bitmap图测试：");
        //打印图片
        cpcl.addEGraphics(0, 295, 385, BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_priter));
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 500, "打印条码测试:");
        cpcl.addBarcode(CpclCommand.COMMAND.BARCODE, CpclCommand.CPCLBARCODETYPE.CODE128, 100, 0, 540, "barcode128");
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 680, "打印二维码测试:");
        cpcl.addBQrcode(0, 720, "QRcode");
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 860, "测试完成！");
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        cpcl.addPrint();

        if (paremeter.isPrintGBFont()) {
            if (paremeter.isPrintGB16Font()) {
                // 52 × 16 = 832 dots per line.
                List<String> mGB16List = stringToList(52);

                if (mGB16List != null && mGB16List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(200, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(832);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, 0, 14, "16*16 简体中文 GB18030");

                    int top1 = 32;
                    for (int j = 0; j < mGB16List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, 0, top1, mGB16List.get(j));
                        top1 += 18;
                    }

                    mGB16List.clear();

                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB20Font()) {
                // 41 × 20 = 820, the most 20-dot characters that fit within 832.
                List<String> mGB20List = stringToList(41);

                if (mGB20List != null && mGB20List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(320, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(832);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_3, 0, 14, "20*20 简体中文 GB18030");

                    int top2 = 36;
                    for (int j = 0; j < mGB20List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_3, 0, top2, mGB20List.get(j));
                        top2 += 22;
                    }

                    mGB20List.clear();

                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB24Font()) {
                // 34 × 24 = 816 dots per line.
                List<String> mGB24List = stringToList(34);

                if (mGB24List != null && mGB24List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(440, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(832);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, 14, "24*24 简体中文 GB18030");

                    int top3 = 42;
                    for (int j = 0; j < mGB24List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_2, 0, top3, mGB24List.get(j));
                        top3 += 28;
                    }

                    mGB24List.clear();

                    cpcl.addPrint();
                }
            }

            if (paremeter.isPrintGB32Font()) {
                // 26 × 32 = 832 dots per line.
                List<String> mGB32List = stringToList(26);

                if (mGB32List != null && mGB32List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(720, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(832);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, 14, "32*32 简体中文 GB18030");

                    int top4 = 50;
                    for (int j = 0; j < mGB32List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_4, 0, top4, mGB32List.get(j));
                        top4 += 36;
                    }

                    mGB32List.clear();

                    cpcl.addPrint();
                }
            }


            if (paremeter.isPrintGB48Font()) {
                // 17 × 48 = 816 dots per line.
                List<String> mGB48List = stringToList(17);

                if (mGB48List != null && mGB48List.size() > 0) {

                    cpcl.addUserCommand("\r\n");

                    // 纸张长度
                    cpcl.addInitializePrinter(1600, 1);
                    // 纸张宽度
                    cpcl.addPagewidth(832);
                    cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_10, 0, 14, "48*48 简体中文 GB18030");

                    int top5 = 68;
                    for (int j = 0; j < mGB48List.size(); j++) {
                        cpcl.addText(CpclCommand.TEXT_FONT.FONT_10, 0, top5, mGB48List.get(j));
                        top5 += 54;
                    }

                    mGB48List.clear();

                    cpcl.addPrint();
                }
            }
        }

        if (paremeter.isPrintBIG5Font()) {
            // BIG5 uses 34 characters per line as well: 34 × 24 = 816.
            List<String> mBIG5List = stringToListBIG5(34);

            if (mBIG5List != null && mBIG5List.size() > 0) {

                cpcl.addUserCommand("\r\n");

                // 纸张长度
                cpcl.addInitializePrinter(320, 1);
                // 纸张宽度
                cpcl.addPagewidth(832);
                cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
                cpcl.addText(CpclCommand.TEXT_FONT.FONT_13, 0, 14, "24*24 繁體中文 BIG5");

                int top6 = 42;

                for (int j = 0; j < mBIG5List.size(); j++) {
                    cpcl.addText(CpclCommand.TEXT_FONT.FONT_13, 0, top6, mBIG5List.get(j));
                    top6 += 28;
                }

                mBIG5List.clear();

                cpcl.addPrint();
            }
        }

        if (paremeter.isPrintCodePage()) {
            int mLinespace = 60;
            int mLinespace2 = 24;

            boolean flag2 = !paremeter.getPrintCodePageFont().equals("10");
            if (!flag2) {
                mLinespace = 110;
                mLinespace2 = 48;
            }
            // 除字体 10、44、45、47、49 外，字符之间加空格
            boolean flag = flag2;
            boolean flag3 = !paremeter.getPrintCodePageFont().equals("44");
            if (!flag3) {
                mLinespace = 80;
                mLinespace2 = 32;
                flag = false;
            }

            boolean flag4 = !paremeter.getPrintCodePageFont().equals("45");
            if (!flag4) {
                mLinespace = 110;
                mLinespace2 = 48;
                flag = false;
            }
            boolean flag5 = paremeter.getPrintCodePageFont().equals("47");
            if (flag5) {
                flag = false;
            }
            boolean flag6 = paremeter.getPrintCodePageFont().equals("49");
            if (flag6) {
                mLinespace = 130;
                mLinespace2 = 56;
                flag = false;
            }

            // 104 × 8 = 832 dots; the spacing and flag choices above are the same as on the
            // 576-dot page.
            cpcl.addUserCommand(SDKUtils.convertVectorByteToBytes(getCodePage(104, mLinespace, flag, mLinespace2, paremeter.getPrintCodePageFont(), paremeter.getCodePageType())));
        }

        return cpcl.getCommand();
    }

    /**
     * Builds one job that prints all 256 byte values of the code page named by codePageType in the
     * given font, as 16 labelled rows of 16, framed by a box. width and height are in units of 8
     * dots; mLinespace2 is the vertical step between text lines. When isNumber is true a space
     * follows the row label and each character. Each row label is its first value in hex: 00, 10,
     * … F0.
     */
    public static Vector<Byte> getCodePage(int width, int height, boolean isNumber, int mLinespace2, String font, String codePageType) throws IOException {

        CpclCommand cpcl = new CpclCommand();
        cpcl.addUserCommand("\r\n");

        // Units of 8 dots: height 60 gives a 480-dot page and width 72 gives 576 dots.
        cpcl.addInitializePrinter(height * 8, 1);
        cpcl.addPagewidth(width * 8);
        cpcl.addJustification(CpclCommand.ALIGNMENT.LEFT);
        // GB18030 encoding and the COUNTRY line built from codePageType come before any table
        // text, so the text that follows is sent under them.
        cpcl.addENCODING(CpclCommand.ENCODING.GB18030);
        cpcl.addUserCommand("COUNTRY " + codePageType + "\r\n");

        // Hand-built TEXT lines give font, size 0, x 10 and y; this caption at y 6 names the code
        // page and the font.
        cpcl.addUserCommand("TEXT " + font + " 0 10 6 CodePage=" + codePageType + ",Font=" + font + "\r\n");

        int i = 6;


        // The leading underscores take the width of a row label, three characters for "00 " and
        // two for "00", so the hex digits line up over their columns.
        if (isNumber) {
            i += mLinespace2;
            cpcl.addUserCommand("TEXT " + font + " 0 10 " + i + " ___0 1 2 3 4 5 6 7 8 9 A B C D E F" + "\r\n");
        } else {
            i += mLinespace2;
            cpcl.addUserCommand("TEXT " + font + " 0 10 " + i + " __0123456789ABCDEF" + "\r\n");
        }

        // Row 0 starts one step below the column header; with a step of 24 that is 6 + 24 + 24 =
        // 54.
        i += mLinespace2;


        // The current row is built as raw bytes, so each value reaches the printer as the byte
        // itself rather than being re-encoded as text.
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

        // Label for row 0; every later label is written when its row begins.
        if (isNumber) {
            mByteArrayOutputStream.write(String.format("%02X ", 0).getBytes());
        } else {
            mByteArrayOutputStream.write(String.format("%02X", 0).getBytes());
        }


        for (int x = 0; x < 0x100; x++) {
            // At 0x10, 0x20, … 0xF0 the finished row of 16 values is sent as a TEXT line at the
            // current y, the buffer is reset, the next label written and y advanced; x = 0 is
            // excluded because row 0's label is already in the buffer.
            if (x != 0 && (x % 0x10 == 0)) {//分行
                cpcl.addUserCommand(ByteUtils.byteMergerAll(("TEXT " + font + " 0 10 " + i + " ").getBytes(), mByteArrayOutputStream.toByteArray(), "\r\n".getBytes()));
                mByteArrayOutputStream.reset();
                if (isNumber) {
                    mByteArrayOutputStream.write(String.format("%02X ", x).getBytes());
                } else {
                    mByteArrayOutputStream.write(String.format("%02X", x).getBytes());
                }

                i += mLinespace2;
            }

            // write(int) stores the low 8 bits, which for 0..0xFF is x itself, as one byte.
            mByteArrayOutputStream.write(x);
            //添加空格
            if (isNumber) {
                mByteArrayOutputStream.write(0x20);
            }
        }
        // The loop sends a row only when the next one begins, so the last row, F0 to FF, is sent
        // here, making 16 rows in all.
        cpcl.addUserCommand(ByteUtils.byteMergerAll(("TEXT " + font + " 0 10 " + i + " ").getBytes(), mByteArrayOutputStream.toByteArray(), "\r\n".getBytes()));

        int w = 0;
        // The box runs from (0,0) to width × 8 − 4 by height × 8 − 4 with a 4-dot line; for 72 ×
        // 60 that is 572 by 476, ending 4 dots short of each edge of the 576 × 480 page.
        cpcl.addBox(w, w, w + width * 8 - 4, w + height * 8 - 4, 4);
        // PRINT closes this job, so the returned bytes form a self-contained page that callers
        // append after their own pages.
        cpcl.addPrint();

        return cpcl.getCommand();
    }


    /**
     * 文本转string 集合
     */
    public static List<String> stringToList(int size) {
        // 读取文本内容
        String temp = "";
        // Reads asset GB18030.bin decoded as GB18030 and joins its lines into one string; readLine
        // drops the line terminators, so no line break from the asset survives. A read error is
        // printed and the text read so far is kept.
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        try {
            inputreader = new InputStreamReader(App.getContext().getResources().getAssets().open("GB18030.bin"), "GB18030");
            buffreader = new BufferedReader(inputreader);
            String line;
            // 分行读取
            while ((line = buffreader.readLine()) != null) {
                temp += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed in finally whether reading succeeded or not; an error while
            // closing is printed, not thrown.
            try {

                if (inputreader != null) {
                    inputreader.close();
                }
                if (buffreader != null) {
                    buffreader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (temp == null) {
            LogUtils.e("data is null");
            return null;
        }

        List<String> textList = new ArrayList<>();

        // One more chunk than the count of whole size-character pieces: 100 characters with size
        // 36 give length 3, cut at 0–36, 36–72 and 72–100. At an exact multiple, e.g. 72, the last
        // chunk is substring(72, 72), an empty string, and empty text yields one empty line. size
        // must be positive, as 0 divides by zero.
        int length = temp.length() / size + 1;

        for (int i = 0; i < length; i++) {

            // Only the last chunk runs to the end of the text, so it can be shorter than size.
            if (i == length - 1) {
                textList.add(temp.substring(i * size, temp.length()));
            } else {
                textList.add(temp.substring(i * size, (i + 1) * size));
            }

        }

        return textList;
    }

    public static List<String> stringToListBIG5(int size) {
        // 读取文本内容
        String temp = "";
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        try {
            // Same read-and-join steps as stringToList, but from asset BIG5.bin decoded as BIG5.
            inputreader = new InputStreamReader(App.getContext().getResources().getAssets().open("BIG5.bin"), "BIG5");

            buffreader = new BufferedReader(inputreader);
            String line;
            // 分行读取
            while ((line = buffreader.readLine()) != null) {
                temp += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (inputreader != null) {
                    inputreader.close();
                }
                if (buffreader != null) {
                    buffreader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (temp == null) {
            LogUtils.e("data is null");
            return null;
        }

        List<String> textList = new ArrayList<>();

        // Chunking as in stringToList: length / size + 1 pieces, the last holding the remainder,
        // which is empty when the length divides exactly.
        int length = temp.length() / size + 1;

        for (int i = 0; i < length; i++) {

            if (i == length - 1) {
                textList.add(temp.substring(i * size, temp.length()));
            } else {
                textList.add(temp.substring(i * size, (i + 1) * size));
            }

        }

        return textList;
    }

}
