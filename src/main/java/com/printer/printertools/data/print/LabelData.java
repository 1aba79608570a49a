/*
 * Builds label-printer command jobs as byte vectors with the SDK's LabelCommand builder: test
 * labels for 55, 72 and 104 mm media, plus a few single-purpose labels. Each test-label method
 * reads its saved parameter bean through ShaPresDataSource, or a fresh default bean if none is
 * stored. It then emits media, direction, sensor, speed and density settings, draws a fixed layout
 * and closes it with a print command. Optional character-set pages follow in the same buffer, each
 * with its own SIZE, CLS and PRINT. Their text comes from the stringToList family, which slices an
 * encoded asset into fixed-length lines, and the code-page chart comes from getCodePage, whose
 * bytes are appended raw. Nothing is sent to a port here; every method hands its bytes back to the
 * caller.
 */
package com.printer.printertools.data.print;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.command.LabelCommand;
import com.gprinter.utils.SDKUtils;
import com.printer.mvvm.base.App;
import com.printer.printertools.R;
import com.printer.printertools.bean.FourInchLabelBean;
import com.printer.printertools.bean.ThreeInchLabelBean;
import com.printer.printertools.bean.TwoInchLabelBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Only static builders with no fields, so no state carries between calls; every call starts a new
 * LabelCommand and must emit all of its settings again.
 */
public class LabelData {
    /**
     * Builds the 55 x 30 mm test label with a Chinese title for the two-inch preset, then any
     * character-set pages the saved TwoInchLabelBean enables. info is appended to the title text.
     * When a port manager and device info exist, the connection details are printed in the middle
     * block. Returns the accumulated command bytes without sending them.
     */
    public static Vector<Byte> getLabelChinese(String info) {
        // getParemeter gives null when no preset is stored; a new bean then replaces it, so every
        // later getter is read from a non-null param2.
        TwoInchLabelBean param2 = (TwoInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.TWO_INCH_LABEL_PARAMETER, TwoInchLabelBean.class);
        if (param2 == null) {
            param2 = new TwoInchLabelBean();
        }

        // tsc collects commands in call order and getCommand returns them as one buffer, so the
        // order of the add calls below is exactly the order the printer receives.
        LabelCommand tsc = new LabelCommand();
        // 因为标签的换行使用\r\n 所以在指令最前面增加\r\n
        tsc.addUserCommand("\r\n");
        //设置标签尺寸，按照实际尺寸设置（标签宽度mm，标签高度mm）
        tsc.addSize(55, 30);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[0])) {
            // The stored page type is compared with the localized page_type string array: entry 0
            // means continuous media, sent as a gap of 0. The stored string must equal one of the
            // three entries exactly; if it matches none, neither GAP nor BLINE is emitted.
            tsc.addGap(0);
        } else if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[1])) {
            // Entry 1 selects gap media and sends the saved gap value.
            tsc.addGap(param2.getGap());
        } else if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[2])) {
            // Entry 2 selects black-mark media, so the saved black-mark value goes to BLINE
            // instead of GAP.
            tsc.addBline(param2.getBlack());
        }
        //设置打印方向
        if (param2.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[0])) {
            // Direction is matched against the page_direction array the same way; a value matching
            // neither entry leaves DIRECTION out, and mirroring is NORMAL in both branches.
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else if (param2.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[1])) {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }
        //设置原点坐标
        tsc.addReference(0, 0);
        // Each toggle from here on sends an explicit ON or OFF, so the job states every setting
        // whichever way the bean's flag points.
        if (param2.isTear()) {

            // Tear mode on when the preset asks for it.
            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);

        } else {
            // Explicit OFF rather than omitting the command.
            tsc.addTear(LabelCommand.RESPONSE_MODE.OFF);
        }
        // Peel mode follows the same ON/OFF pattern as tear.
        if (param2.isPeel()) {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.OFF);
        }

        // Speed and density go out as raw command lines formatted with %s, so the getter's value
        // is inserted as text unchanged; a null value would appear as the word null.
        tsc.addUserCommand(String.format("SPEED %s\r\n", param2.getSpeed()));
        // Density uses the same raw-line form as SPEED, each ending in its own line break.
        tsc.addUserCommand(String.format("DENSITY %s\r\n", param2.getDensity()));


        // Reprint-after-error flag, sent as ON or OFF.
        if (param2.isReprint()) {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.OFF);
        }
        // The two key toggles switch the printer's first and second keys per the feed-key and
        // pause-key flags.
        if (param2.isFeedKey()) {
            tsc.addKeyOne(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
        }
        // Second key follows the pause-key flag.
        if (param2.isPauseKey()) {
            tsc.addKeyTwo(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyTwo(LabelCommand.ENABLE.OFF);
        }
        // Head check toggle from the bean.
        if (param2.isHead()) {
            tsc.addHead(LabelCommand.ENABLE.ON);
        } else {
            tsc.addHead(LabelCommand.ENABLE.OFF);
        }
        // Ribbon check toggle from the bean.
        if (param2.isRibbon()) {
            tsc.addRibbon(LabelCommand.ENABLE.ON);
        } else {
            tsc.addRibbon(LabelCommand.ENABLE.OFF);
        }


        // The two-inch preset cuts with a per-piece cutter command and a count of 1, whereas the
        // three- and four-inch builders send BATCH; with cutting off, all three send the same OFF
        // command.
        if (param2.isCut()) {
            tsc.addCutterPieces((short) 1);
        } else {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.OFF);
        }


        // CLS comes after all setup commands and before any drawing, so the image buffer for this
        // label starts empty.
        tsc.addCls();

        // 绘制边框
        tsc.addBox(4, 4, 436, 236, 4); // 参数：左上角X，左上角Y，右下角X，右下角Y，线条粗细
        // At 8 dots per mm the label is 440 x 240 dots; the box above spans 4..436 by 4..236, and
        // this 4-dot bar at y=75 runs 432 dots across to underline the title.
        tsc.addBar(4, 75, 432, 4); //参数：左上角X，左上角Y，线条宽度，线条高度
        // 绘制字体
        // 参数：字体在标签上的起始坐标X，坐标Y，字体类型，字体旋转角度，字体X轴放大倍数，字体Y轴放大倍数，字体内容
        tsc.addText(116, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "标签测试" + info);
        // Called only for its effect; the result is discarded and the static getPortManager below
        // is used instead.
        Printer.getInstance();
        // With no port manager or no device info the connection block is simply skipped and the
        // rest of the label prints as usual.
        if (Printer.getPortManager() != null) {
            // Device details come from the port manager's current device record.
            PrinterDevices printerDevices = Printer.getPortManager().getPrinterDevices();
            if (printerDevices != null) {
                // Line at y=85 prints the connection method's enum name; the switch then adds two
                // detail lines at y=115 and y=130 for the methods it lists, and any other method
                // gets only this name line.
                tsc.addText(20, 85, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printerDevices.getConnMethod().toString());
                switch (printerDevices.getConnMethod()) {
                    // Classic and BLE Bluetooth share one branch because both print a name and a
                    // MAC address.
                    case BLUETOOTH:
                    case BLE_BLUETOOTH:
                        tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Name " + printerDevices.getBlueName());
                        tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Mac " + printerDevices.getMacAddress());
                        break;
                    case USB:
                        // Each USB id is printed twice, as four-digit lowercase hex and in
                        // decimal, so a product id of 1234 shows as 04d2 (1234).
                        tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Pid: " + String.format("%04x", printerDevices.getUsbDevice().getProductId()) + " (" + printerDevices.getUsbDevice().getProductId() + ")");
                        tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Vid: " + String.format("%04x", printerDevices.getUsbDevice().getVendorId()) + " (" + printerDevices.getUsbDevice().getVendorId() + ")");

                        break;
                    case WIFI:
                        // Network connection prints IP and port on the two detail lines.
                        tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Ip " + printerDevices.getIp());
                        tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Port " + printerDevices.getPort());
                        break;
                    case SERIALPORT:
                        // Serial connection prints the device path and baud rate instead.
                        tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Path " + printerDevices.getSerialPortPath());
                        tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BaudRate " + printerDevices.getBaudRate());
                        break;
                }

            }
        }


        //绘制一维条码
        //参数：坐标X，坐标Y，条码种类，条码高度，可读字符，旋转角度，窄条宽度，宽条宽度，条码内容
        tsc.addText(20, 170, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "条码:");
        // CODE128 barcode of a fixed test value at (90,150), 48 dots tall with 2-dot narrow and
        // 3-dot wide bars, to the right of the caption drawn at y=170.
        tsc.add1DBarcode(90, 150, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                2, 3, "12345678");




        // 绘制图形
        tsc.addBar(270, 76, 4, 160);  // 参数：左上角X，左上角Y，线条宽度，线条高度

        // 绘制二维码
        //参数：坐标X，坐标Y，纠错等级，二维码单元格宽度, 旋转角度，文本内容
        tsc.addQRCode(290, 90, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                "https://www.baidu.com");
        // Ends the main test label. Each optional page below starts with its own SIZE and CLS, so
        // nothing from this layout carries into it.
        tsc.addPrint(1, 1);
        if (param2.isPrintGB2312Font()) {
            // 18 is the number of characters per printed line: 18 glyphs of 24 dots fill 432 of
            // the label's 440 dots.
            List<String> list =  stringToListGB2312(18);
            // size() > 0 is the only check; if the asset cannot be read the list still holds one
            // empty string, so the page prints with just its heading.
            if (list != null && list.size() > 0) {
                // Height grows to 40 mm for this page while the width stays 55 mm, so the
                // 18-character lines still fit across.
                tsc.addSize(55, 40);
                tsc.addCls();
                // addUnicodeText with GB2312 encodes the heading and each body line in that
                // charset, unlike the GB18030 pages, which use plain addText.
                tsc.addUnicodeText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB2312 TSS24.BF2", "GB2312");
                // First body line sits 28 dots below the heading at y=14; each later line moves
                // down another 28, so line n is at 42 + 28n.
                int h = 42;
                for (int i = 0; i < list.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i), "GB2312");
                    h += 28;
                }
                // Clearing the local list does not affect output; the text is already in the
                // command buffer.
                list.clear();
                // One PRINT per page, so each character set comes out as its own label.
                tsc.addPrint(1);
            }
        }
        //GB18030字符集
        if (param2.isPrintGB18030Font()) {
            //GB16
            if (param2.isPrintGB16Font()) {
                // GB18030 pages print only under the master GB18030 flag, and each size flag then
                // adds its own page; 27 characters of 16 dots give 432 dots per line.
                List<String> gb16List = stringToList(27);
                if (gb16List != null && gb16List.size() > 0) {
                    // 45 mm tall; lines start at y=32 and step 18 dots, two more than the 16-dot
                    // glyph height.
                    tsc.addSize(55, 45);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS16.BF2");
                    int h = 32;
                    for (int i = 0; i < gb16List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb16List.get(i));
                        h += 18;
                    }
                    gb16List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB20
            if (param2.isPrintGB20Font()) {
                // 22 characters of 20 dots use all 440 dots of the width.
                List<String> gb20List = stringToList(22);
                if (gb20List != null && gb20List.size() > 0) {
                    // 65 mm page; the 20-dot font uses a 22-dot pitch starting at y=36.
                    tsc.addSize(55, 65);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS20.BF2");
                    int h = 36;
                    for (int i = 0; i < gb20List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb20List.get(i));
                        h += 22;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB24
            if (param2.isPrintGB24Font()) {
                // 24-dot page: 18 characters per line, 28-dot pitch from y=42, on a 100 mm label.
                List<String> gb24List = stringToList(18);
                if (gb24List != null && gb24List.size() > 0) {
                    tsc.addSize(55, 100);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS24.BF2");
                    int h = 42;
                    for (int i = 0; i < gb24List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb24List.get(i));
                        h += 28;
                    }
                    gb24List.clear();
                    tsc.addPrint(1);
                }
            }

            //GB32字体输出
            if (param2.isPrintGB32Font()) {
                // 13 characters of 32 dots give 416 dots per line; the page is 170 mm tall with a
                // 36-dot pitch from y=50.
                List<String> gb32List = stringToList(13);
                if (gb32List != null && gb32List.size() > 0) {
                    tsc.addSize(55, 170);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS32.BF2");
                    int h = 50;
                    for (int i = 0; i < gb32List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb32List.get(i));
                        h += 36;
                    }
                    gb32List.clear();
                    tsc.addPrint(1);
                }
            }
        }

        //BIG5 字符集输出
        if (param2.isPrintBIG5Font()) {
            // BIG5 page: the heading goes through addText, while body lines go through
            // addUnicodeText with BIG5 encoding.
            List<String> BIG5List = stringToListBIG5(18);
            if (BIG5List != null && BIG5List.size() > 0) {
                tsc.addSize(55, 65);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5 TST24.BF2");
                int h = 42;
                for (int i = 0; i < BIG5List.size(); i++) {
                    // Body text is explicitly encoded as BIG5 before sending.
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, BIG5List.get(i), "BIG5");
                    h += 28;
                }
                BIG5List.clear();
                tsc.addPrint(1);
            }
        }

        // 韩文字符集输出
        if (param2.isPrintKFont()) {
            // Korean page, 25 mm (200 dots) tall; body lines are encoded as EUC_KR, 28 dots apart
            // from y=42.
            List<String> k_List =  stringToListK(18);
            if (k_List != null && k_List.size() > 0) {
                tsc.addSize(55, 25);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean K");
                int h = 42;
                for (int i = 0; i < k_List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, k_List.get(i), "EUC_KR");
                    h += 28;
                }
                k_List.clear();
                tsc.addPrint(1);
            }
        }
        // SOUND is appended after every PRINT in the buffer, so the beep follows the last page of
        // the job.
        if (param2.isBeep()) {
            tsc.addSound(2, 100);
        }
        // Returns the builder's buffer as a Vector of Byte; getFHD and getBlueToothInfo convert
        // theirs to byte[] instead.
        return tsc.getCommand();
    }

    /**
     * Builds the same 55 x 30 mm two-inch test label as getLabelChinese, with an English title and
     * barcode caption, and without the GB2312 page; the other character-set pages and the beep
     * follow the same flags.
     */
    public static Vector<Byte> getLabelEnglish(String info) {

        // Same preset lookup and default fallback as getLabelChinese.
        TwoInchLabelBean param2 = (TwoInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.TWO_INCH_LABEL_PARAMETER, TwoInchLabelBean.class);
        if (param2 == null) {
            param2 = new TwoInchLabelBean();
        }
        LabelCommand tsc = new LabelCommand();
        // Leading line break before the first command, as in the other builders.
        tsc.addUserCommand("\r\n");
        tsc.addSize(55, 30);
        // Media and direction selection mirror getLabelChinese: each branch requires an exact
        // match with a resource string, and no match emits nothing.
        if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[0])) {
            tsc.addGap(0);
        } else if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[1])) {
            tsc.addGap(param2.getGap());
        } else if (param2.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[2])) {
            tsc.addBline(param2.getBlack());
        }
        if (param2.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[0])) {
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else if (param2.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[1])) {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }

        tsc.addReference(0, 0);
        if (param2.isTear()) {

            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);

        } else {
            tsc.addTear(LabelCommand.RESPONSE_MODE.OFF);
        }
        if (param2.isPeel()) {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.OFF);
        }
        // Speed and density are sent as raw command lines, as in the Chinese variant.
        tsc.addUserCommand(String.format("SPEED %s\r\n", param2.getSpeed()));
        tsc.addUserCommand(String.format("DENSITY %s\r\n", param2.getDensity()));
        if (param2.isReprint()) {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.OFF);
        }
        if (param2.isFeedKey()) {
            tsc.addKeyOne(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
        }
        if (param2.isPauseKey()) {
            tsc.addKeyTwo(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyTwo(LabelCommand.ENABLE.OFF);
        }
        if (param2.isHead()) {
            tsc.addHead(LabelCommand.ENABLE.ON);
        } else {
            tsc.addHead(LabelCommand.ENABLE.OFF);
        }
        if (param2.isRibbon()) {
            tsc.addRibbon(LabelCommand.ENABLE.ON);
        } else {
            tsc.addRibbon(LabelCommand.ENABLE.OFF);
        }
        // Per-piece cutter with count 1 when cutting is on, matching the Chinese two-inch label.
        if (param2.isCut()) {
            tsc.addCutterPieces((short) 1);
        } else {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.OFF);
        }

        // CLS after setup and before drawing; the box and rule below use the same 440 x 240-dot
        // geometry.
        tsc.addCls();
        tsc.addBox(4, 4, 436, 236, 4);
        tsc.addBar(4, 75, 432, 4);

        // Title at x=138, 20 dots right of the Chinese title, at double size in both axes.
        tsc.addText(138, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "Label Test" + info);


        // getPortManager is dereferenced without a null check here, so this method needs a port
        // manager to exist when it is called; only the device record is null-checked.
        PrinterDevices printerDevices = Printer.getPortManager().getPrinterDevices();
        if (printerDevices != null) {
            // Connection method name on the line at y=85, followed by two detail lines picked by
            // the switch.
            tsc.addText(20, 85, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printerDevices.getConnMethod().toString());
            switch (printerDevices.getConnMethod()) {
                case BLUETOOTH:
                case BLE_BLUETOOTH:
                    tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Name " + printerDevices.getBlueName());
                    tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Mac " + printerDevices.getMacAddress());
                    break;
                case USB:
                    // USB ids appear in hex and decimal, as in getLabelChinese.
                    tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Pid: " + String.format("%04x", printerDevices.getUsbDevice().getProductId()) + " (" + printerDevices.getUsbDevice().getProductId() + ")");
                    tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Vid: " + String.format("%04x", printerDevices.getUsbDevice().getVendorId()) + " (" + printerDevices.getUsbDevice().getVendorId() + ")");

                    break;
                case WIFI:
                    tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Ip " + printerDevices.getIp());
                    tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Port " + printerDevices.getPort());
                    break;
                case SERIALPORT:
                    tsc.addText(20, 115, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Path " + printerDevices.getSerialPortPath());
                    tsc.addText(20, 130, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BaudRate " + printerDevices.getBaudRate());
                    break;
            }

        }


        //绘制一维条码
        tsc.addText(20, 150, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Bar");
        // Bar and Code captions are stacked at y=150 and y=180 to the left of the barcode, which
        // starts at x=90.
        tsc.addText(20, 180, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Code");
        // 参数：坐标X，坐标Y，条码种类，条码高度，可读字符，旋转角度，窄条宽度，宽条宽度，条码内容
        tsc.add1DBarcode(90, 150, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                2, 3, "12345678");
        // 绘制图形
        tsc.addBar(270, 76, 4, 160);
        // 绘制二维码
        //参数：坐标X，坐标Y，纠错等级，二维码单元格宽度, 旋转角度，文本内容
        tsc.addQRCode(290, 90, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                "https://www.baidu.com");
        // Main label ends here; the optional pages below use the same sizes and line lengths as
        // getLabelChinese.
        tsc.addPrint(1, 1);
        //输出GB18030 字符集
        if (param2.isPrintGB18030Font()) {
            //GB16
            if (param2.isPrintGB16Font()) {
                // 27 characters per line for the 16-dot GB18030 font.
                List<String> gb16List = stringToList(27);
                if (gb16List != null && gb16List.size() > 0) {
                    tsc.addSize(55, 45);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS16.BF2");
                    int h = 32;
                    for (int i = 0; i < gb16List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb16List.get(i));
                        h += 18;
                    }
                    gb16List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB20
            if (param2.isPrintGB20Font()) {
                // 22 characters per line at 20 dots, page 65 mm tall.
                List<String> gb20List = stringToList(22);
                if (gb20List != null && gb20List.size() > 0) {
                    tsc.addSize(55, 65);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS20.BF2");
                    int h = 36;
                    for (int i = 0; i < gb20List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb20List.get(i));
                        h += 22;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB24
            if (param2.isPrintGB24Font()) {
                // 18 characters per line at 24 dots, page 100 mm tall.
                List<String> gb24List = stringToList(18);
                if (gb24List != null && gb24List.size() > 0) {
                    tsc.addSize(55, 100);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS24.BF2");
                    int h = 42;
                    for (int i = 0; i < gb24List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb24List.get(i));
                        h += 28;
                    }
                    gb24List.clear();
                    tsc.addPrint(1);
                }
            }

            //GB32字体输出
            if (param2.isPrintGB32Font()) {
                // 13 characters per line at 32 dots, page 170 mm tall.
                List<String> gb32List = stringToList(13);
                if (gb32List != null && gb32List.size() > 0) {
                    tsc.addSize(55, 170);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS32.BF2");
                    int h = 50;
                    for (int i = 0; i < gb32List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb32List.get(i));
                        h += 36;
                    }
                    gb32List.clear();
                    tsc.addPrint(1);
                }
            }
        }

        //BIG5 字符集输出
        if (param2.isPrintBIG5Font()) {
            // BIG5 body lines are encoded as BIG5 through addUnicodeText.
            List<String> BIG5List = stringToListBIG5(18);
            if (BIG5List != null && BIG5List.size() > 0) {
                tsc.addSize(55, 65);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5 TST24.BF2");
                int h = 42;
                for (int i = 0; i < BIG5List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, BIG5List.get(i), "BIG5");
                    h += 28;
                }
                BIG5List.clear();
                tsc.addPrint(1);
            }
        }

        // 韩文字符集输出
        if (param2.isPrintKFont()) {
            // Korean body lines are encoded as EUC_KR, 18 characters each.
            List<String> k_List = stringToListK(18);
            if (k_List != null && k_List.size() > 0) {
                tsc.addSize(55, 25);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean K");
                int h = 42;
                for (int i = 0; i < k_List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, k_List.get(i), "EUC_KR");
                    h += 28;
                }
                k_List.clear();
                tsc.addPrint(1);
            }
        }
        // Optional beep after the final page.
        if (param2.isBeep()) {
            tsc.addSound(2, 100);
        }
        // Unsent command bytes for the caller to write to the port.
        return tsc.getCommand();
    }

    /**
     * 3英寸的打印数据
     */

    public static Vector<Byte> threeInchesLabel(String info) throws IOException {

        // Builds the 72 x 155 mm three-inch test label: a downloaded bitmap, four CODE39 barcodes
        // at 0, 90, 180 and 270 degrees, a counter field, a checkerboard, a sample line for each
        // built-in font 1 to 9, and CJK and Korean samples. Optional character-set, code-page and
        // self-test pages follow. Declares IOException because getCodePage does.
        ThreeInchLabelBean param3 = (ThreeInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.THREE_INCH_LABEL_PARAMETER, ThreeInchLabelBean.class);
        if (param3 == null) {
            param3 = new ThreeInchLabelBean();
        }
        // Single builder for the whole job, so the bitmap download, main label and extra pages all
        // share one buffer.
        LabelCommand tsc = new LabelCommand();

        //条码打印指令
        tsc.addUserCommand("\r\n");
        //下载图片到打印机
        tsc.downloadBMP(getPhoto("GPRINTER.BMP"), "GPRINTER.BMP", 360);
        // The bitmap is downloaded before SIZE under the same name putbmp uses later, so both name
        // strings must match; this line break keeps the next command on its own line.
        tsc.addUserCommand("\r\n");
        //设置标签尺寸
        tsc.addSize(72, 155);
        //设置间隙纸间隙
        if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[0])) {
            // Media type is selected from the page_type array exactly as in the two-inch builders.
            tsc.addGap(0);
        } else if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[1])) {
            tsc.addGap(param3.getGap());
        } else if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[2])) {
            tsc.addBline(param3.getBlack());
        }
        if (param3.isTear()) {
            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addTear(LabelCommand.RESPONSE_MODE.OFF);
        }
        // 设置打印方向
        if (param3.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[0])) {
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else if (param3.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[1])) {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }
        //开启打印标签错误后重打印
        if (param3.isReprint()) {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.OFF);
        }
        // 设置批量切纸
        if (param3.isCut()) {
            // The three-inch preset cuts in BATCH mode rather than per piece.
            tsc.addCutter(LabelCommand.RESPONSE_MODE.BATCH);
        } else {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.OFF);
        }
        //设置托纸模式
        if (param3.isPeel()) {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.OFF);
        }
        //设置进纸快捷键
        if (param3.isFeedKey()) {
            tsc.addKeyOne(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
        }
        //设置暂停快捷键
        if (param3.isPauseKey()) {
            tsc.addKeyTwo(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyTwo(LabelCommand.ENABLE.OFF);
        }
        //设置打印头检测
        if (param3.isHead()) {
            tsc.addHead(LabelCommand.ENABLE.ON);
        } else {
            tsc.addHead(LabelCommand.ENABLE.OFF);
        }
        //设置碳带检测
        if (param3.isRibbon()) {
            tsc.addRibbon(LabelCommand.ENABLE.ON);
        } else {
            tsc.addRibbon(LabelCommand.ENABLE.OFF);
        }

        //设置打印浓度和速度
        tsc.addUserCommand(String.format("SPEED %s\r\n", param3.getSpeed()));
        // Density line follows speed; the pair is also printed on the label at (184,170).
        tsc.addUserCommand(String.format("DENSITY %s\r\n", param3.getDensity()));

        //设置原点
        tsc.addReference(0, 0);

        // SHIFT 0, then COUNTER 1,1 and @1 = 0001. The raw TEXT line further down prints @1, so
        // this counter setup must stay ahead of the first PRINT.
        tsc.addShift(0);
        //在内存中生成计数器从1开始，增量为1
        tsc.addCOUNTER(1, 1);
        //计数器配置在内存中任何范围
        tsc.addUserCommand("@1=\"0001\"\r\n");
        //清空缓冲区
        tsc.addCls();
        //打印基本内容
        tsc.addText(130, 15, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "PRINTER TEST" + info);
        //一维码
        tsc.add1DBarcode(90, 50, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                3, 6, "GP112XT1");
        // The rotated copies are anchored at (570,50), (490,440) and (8,440), so that with the
        // upright one at (90,50) the four sit around the central area, 60 dots tall with 3/6-dot
        // bars.
        tsc.add1DBarcode(570, 50, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_90,
                3, 6, "GP112XT2");
        // 180-degree copy anchored lower right.
        tsc.add1DBarcode(490, 440, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_180,
                3, 6, "GP112XT3");
        // 270-degree copy anchored at the left edge.
        tsc.add1DBarcode(8, 440, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_270,
                3, 6, "GP112XT4");
        //打印速度和浓度
        tsc.addText(184, 170, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "S" + param3.getSpeed() + "D" + param3.getDensity());
        //在缓冲区中打印自定义图像
        tsc.putbmp("GPRINTER.BMP", 120, 210);

        // Raw TEXT in font 4 at (328,170) whose content is the counter variable @1 instead of a
        // quoted string, so the printed value comes from the printer's counter.
        tsc.addUserCommand("TEXT 328,170,\"4\",0,1,1,@1\r\n");
        // Solid bar 576 dots wide, the full 72 mm at 8 dots per mm, and 160 dots tall, from y=446.
        tsc.addBar(0, 446, 576, 160);
        // Frame of 576 x 1200 dots, which covers 150 of the label's 155 mm.
        tsc.addBox(0, 0, 576, 1200, 4);
        //绘制棋盘格
        int charCount = 8;
        // Four rows of 38-dot squares at y = 620, 658, 696, 734. Even rows place 8 squares from
        // x=3 at a 76-dot pitch, the last ending at 573. Odd rows shift 38 dots and place 7, the
        // last ending at 535, which gives the staggered checkerboard.
        for (int line = 0; line < 4; line++) {
            // Odd rows shift by half the 76-dot pitch.
            int shift = (line % 2 == 0) ? 0 : (76 / 2);
            // charCount is reassigned on every row, so its initial 8 has no effect.
            charCount = (line % 2 == 0) ? 8 : 7;
            for (int i = 0; i < charCount; i++) {
                // x for square i is shift + 76i + 3; row 1, i=6 gives 38 + 456 + 3 = 497.
                tsc.addBar(shift + i * 76 + 3, 620 + line * 38, 38, 38);
            }
        }
        // Font sample rows 1 to 9, each at a y chosen for that font's height, from 781 down to
        // 1041.
        tsc.addText(10, 781, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "1:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 801, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "2:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 829, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "3:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 861, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "4:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 901, LabelCommand.FONTTYPE.FONT_5, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "5:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 957, LabelCommand.FONTTYPE.FONT_6, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "6:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 984, LabelCommand.FONTTYPE.FONT_7, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "7:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 1011, LabelCommand.FONTTYPE.FONT_8, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "8:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 1041, LabelCommand.FONTTYPE.FONT_9, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "9:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");

        // GB18030 sample through addText; the 16, 20 and 32 size tags go in a second column at
        // x=350.
        tsc.addText(10, 1061, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030简体中文字符集盐焗鸡");
        tsc.addText(350, 1061, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "16*16");
        // The traditional Chinese sample is encoded as BIG5 and the Korean sample below as EUC_KR
        // through addUnicodeText.
        tsc.addUnicodeText(10, 1091, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5碼繁體中文字元", "BIG5");
        tsc.addText(350, 1085, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "20*20");
        tsc.addUnicodeText(10, 1121, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean 지아보 하성", "EUC_KR");
        tsc.addText(350, 1110, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "32*32");
        // QR code with fixed text at (450,1050), error level M, cell width 4.
        tsc.addQRCode(450, 1050, LabelCommand.EEC.LEVEL_M, 4, LabelCommand.ROTATION.ROTATION_0,
                "https://www.baidu.com");
        // Closing banner at y=1150, inside the 1200-dot frame.
        tsc.addText(100, 1150, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "** COMPLETED **");
        // Ends the main label before the optional pages.
        tsc.addPrint(1, 1);

        //输出GB2312 字符集
        if (param3.isPrintGB2312Font()) {
            // Three-inch line lengths: 24 GB2312 glyphs of 24 dots fill exactly 576 dots.
            List<String> list = stringToListGB2312(24);
            if (list != null && list.size() > 0) {
                // Each optional page keeps the 72 mm width and sets its own height.
                tsc.addSize(72, 30);
                tsc.addCls();
                tsc.addUnicodeText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB2312 TSS24.BF2", "GB2312");
                int h = 42;
                for (int i = 0; i < list.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i), "GB2312");
                    h += 28;
                }
                list.clear();
                tsc.addPrint(1);
            }
        }
        //输出GB18030 字符集
        if (param3.isPrintGB18030Font()) {
            //GB16
            if (param3.isPrintGB16Font()) {
                // 36 characters of 16 dots equal 576 dots; page 35 mm tall.
                List<String> gb16List = stringToList(36);
                if (gb16List != null && gb16List.size() > 0) {
                    tsc.addSize(72, 35);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS16.BF2");
                    int h = 32;
                    for (int i = 0; i < gb16List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb16List.get(i));
                        h += 18;
                    }
                    gb16List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB20
            if (param3.isPrintGB20Font()) {
                // 28 characters of 20 dots give 560 dots; page 55 mm tall.
                List<String> gb20List = stringToList(28);
                if (gb20List != null && gb20List.size() > 0) {
                    tsc.addSize(72, 55);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS20.BF2");
                    int h = 36;
                    for (int i = 0; i < gb20List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb20List.get(i));
                        h += 22;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB24
            if (param3.isPrintGB24Font()) {
                // 24 characters of 24 dots fill 576 dots; page 80 mm tall.
                List<String> gb24List = stringToList(24);
                if (gb24List != null && gb24List.size() > 0) {
                    tsc.addSize(72, 80);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS24.BF2");
                    int h = 42;
                    for (int i = 0; i < gb24List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb24List.get(i));
                        h += 28;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB32字体输出
            if (param3.isPrintGB32Font()) {
                // 18 characters of 32 dots fill 576 dots; page 130 mm tall.
                List<String> gb32List = stringToList(18);
                if (gb32List != null && gb32List.size() > 0) {
                    tsc.addSize(72, 130);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS32.BF2");
                    int h = 50;
                    for (int i = 0; i < gb32List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb32List.get(i));
                        h += 36;
                    }
                    gb32List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB48字体输出
            if (param3.isPrintGB48Font()) {
                // 12 characters of 48 dots fill 576 dots; the 280 mm page uses a 54-dot pitch from
                // y=68.
                List<String> gb48List = stringToList(12);
                if (gb48List != null && gb48List.size() > 0) {
                    tsc.addSize(72, 280);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS48.BF2");
                    int h = 68;
                    for (int i = 0; i < gb48List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb48List.get(i));
                        h += 54;
                    }
                    gb48List.clear();
                    tsc.addPrint(1);
                }
            }
        }
        //输出 BIG5 字符集
        if (param3.isPrintBIG5Font()) {
            // BIG5 page, 24 characters per line on a 50 mm label.
            List<String> BIG5List = stringToListBIG5(24);
            if (BIG5List != null && BIG5List.size() > 0) {
                tsc.addSize(72, 50);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5 TST24.BF2");
                int h = 42;
                for (int i = 0; i < BIG5List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, BIG5List.get(i), "BIG5");
                    h += 28;
                }
                BIG5List.clear();
                tsc.addPrint(1);
            }
        }
        // 韩文字符集输出
        if (param3.isPrintKFont()) {
            // Korean page, 24 characters per line on a 20 mm label.
            List<String> k_List = stringToListK(24);
            if (k_List != null && k_List.size() > 0) {
                tsc.addSize(72, 20);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean K");
                int h = 42;
                for (int i = 0; i < k_List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, k_List.get(i), "EUC_KR");
                    h += 28;
                }
                k_List.clear();
                tsc.addPrint(1);
            }
        }
        // 打印代码页
        if (param3.isPrintCodePage()) {
            // h here is the chart label height in mm and lineSpace the row pitch in dots, passed
            // as getCodePage's h. Default: 60 mm, 24-dot rows, columns separated by spaces.
            int h = 60, lineSpace = 24;
            boolean columnSpace = true;

            // Calls equals on the stored font, so getPrintCodePageFont must not be null here. Font
            // 4 uses 80 mm, 32-dot rows and no column spaces.
            if (param3.getPrintCodePageFont().equals("4")) {
                h = 60+20; // Larger font needs a taller label
                columnSpace = false;
                lineSpace = 24+8;
            }
            // Font 5 uses 120 mm and 48-dot rows, also unspaced.
            if (param3.getPrintCodePageFont().equals("5")) {
                h = 60+60; // Larger font needs a taller label
                columnSpace = false;
                lineSpace = 24+24;
            }
            // Font 7 uses 70 mm and 30-dot rows; only this builder has a case for font 7.
            if (param3.getPrintCodePageFont().equals("7")) {
                h = 60+10; // Larger font needs a taller label
                columnSpace = false;
                lineSpace = 24+6;
            }

            // getCodePage builds a complete label of its own (SIZE, CODEPAGE, CLS, rows, PRINT);
            // its bytes are copied in so the chart follows the pages above.
            Vector<Byte> codePageTEXT = getCodePage(72, h, columnSpace, lineSpace, param3.getCodePageType(), param3.getPrintCodePageFont());
            tsc.addUserCommand(SDKUtils.convertVectorByteToBytes(codePageTEXT));
        }

        //进行一次开启自检
        if (param3.isSelfTest()) {
            // CLS, then the self-test request, as the last command of the job.
            tsc.addCls();
            tsc.addSelfTest();
        }
        // Returns the whole multi-label job without sending it.
        return tsc.getCommand();
    }

    //矢量字体测试标签
    public static Vector<Byte> printLabelVectorFont(String info) throws IOException {

        // Same three-inch layout and settings as threeInchesLabel, except that the CJK and Korean
        // samples are replaced by scalable-font samples. The optional pages match, except that the
        // code-page choice handles only fonts 4 and 5 and the self-test is preceded by a line
        // break instead of CLS.
        ThreeInchLabelBean param3 = (ThreeInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.THREE_INCH_LABEL_PARAMETER, ThreeInchLabelBean.class);
        if (param3 == null) {
            param3 = new ThreeInchLabelBean();
        }
        LabelCommand tsc = new LabelCommand();

        //条码打印指令
        tsc.addUserCommand("\r\n");
        // Bitmap download under the name later used by putbmp, before SIZE.
        tsc.downloadBMP(getPhoto("GPRINTER.BMP"), "GPRINTER.BMP", 360);
        // Line break separating the download from SIZE.
        tsc.addUserCommand("\r\n");
        //设置标签尺寸
        tsc.addSize(72, 155);
        //设置间隙纸间隙
        if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[0])) {
            // Media selection identical to the other builders.
            tsc.addGap(0);
        } else if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[1])) {
            tsc.addGap(param3.getGap());
        } else if (param3.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[2])) {
            tsc.addBline(param3.getBlack());
        }
        if (param3.isTear()) {
            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addTear(LabelCommand.RESPONSE_MODE.OFF);
        }
        // 设置打印方向
        if (param3.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[0])) {
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else if (param3.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[1])) {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }
        //开启打印标签错误后重打印
        if (param3.isReprint()) {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.OFF);
        }
        // 设置批量切纸
        if (param3.isCut()) {
            // BATCH cutting, as in the three-inch label.
            tsc.addCutter(LabelCommand.RESPONSE_MODE.BATCH);
        } else {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.OFF);
        }
        //设置托纸模式
        if (param3.isPeel()) {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.OFF);
        }
        //设置进纸快捷键
        if (param3.isFeedKey()) {
            tsc.addKeyOne(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
        }
        //设置暂停快捷键
        if (param3.isPauseKey()) {
            tsc.addKeyTwo(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyTwo(LabelCommand.ENABLE.OFF);
        }
        //设置打印头检测
        if (param3.isHead()) {
            tsc.addHead(LabelCommand.ENABLE.ON);
        } else {
            tsc.addHead(LabelCommand.ENABLE.OFF);
        }
        //设置碳带检测
        if (param3.isRibbon()) {
            tsc.addRibbon(LabelCommand.ENABLE.ON);
        } else {
            tsc.addRibbon(LabelCommand.ENABLE.OFF);
        }

        //设置打印浓度和速度
        tsc.addUserCommand(String.format("SPEED %s\r\n", param3.getSpeed()));
        // Raw density line; speed and density also appear on the label.
        tsc.addUserCommand(String.format("DENSITY %s\r\n", param3.getDensity()));


        //设置原点
        tsc.addReference(0, 0);

        // Offset and counter setup needed by the @1 TEXT line below.
        tsc.addShift(0);
        //在内存中生成计数器从1开始，增量为1
        tsc.addCOUNTER(1, 1);
        //计数器配置在内存中任何范围
        tsc.addUserCommand("@1=\"0001\"\r\n");
        //清空缓冲区
        tsc.addCls();
        //打印基本内容
        tsc.addText(130, 15, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "PRINTER TEST" + info);
        //一维码
        tsc.add1DBarcode(90, 50, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                3, 6, "GP112XT1");
        // Rotated barcodes at the same anchors as in threeInchesLabel.
        tsc.add1DBarcode(570, 50, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_90,
                3, 6, "GP112XT2");
        tsc.add1DBarcode(490, 440, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_180,
                3, 6, "GP112XT3");
        tsc.add1DBarcode(8, 440, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_270,
                3, 6, "GP112XT4");
        //打印速度和浓度
        tsc.addText(184, 170, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "S" + param3.getSpeed() + "D" + param3.getDensity());
        //在缓冲区中打印自定义图像
        tsc.putbmp("GPRINTER.BMP", 120, 210);
        // Counter field printed from @1 in font 4.
        tsc.addUserCommand("TEXT 328,170,\"4\",0,1,1,@1\r\n");
        // Full-width 160-dot bar and 1200-dot frame, as in the three-inch label.
        tsc.addBar(0, 446, 576, 160);
        tsc.addBox(0, 0, 576, 1200, 4);
        //绘制棋盘格
        int count = 8;
        // Same staggered checkerboard as threeInchesLabel, written with an explicit x and count
        // per row.
        for (int i = 0; i < 4; i++) {
            int x = 0;
            if (i % 2 == 0) {
                x = 0;
                count = 8;
            } else {
                // Odd rows start 38 dots in and hold 7 squares.
                x = 76 / 2;
                count = 7;
            }
            for (int j = 0; j < count; j++) {
                // Squares are 38 x 38 dots at a 76-dot pitch, 3 dots in from x.
                tsc.addBar(x + j * 76 + 3, 620 + i * 38, 38, 38);
            }


        }
        // Built-in font samples 1 to 9 at the same y positions as the three-inch label.
        tsc.addText(10, 781, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "1:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 801, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "2:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 829, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "3:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 861, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "4:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 901, LabelCommand.FONTTYPE.FONT_5, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "5:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 957, LabelCommand.FONTTYPE.FONT_6, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "6:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 984, LabelCommand.FONTTYPE.FONT_7, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "7:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 1011, LabelCommand.FONTTYPE.FONT_8, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "8:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        tsc.addText(10, 1041, LabelCommand.FONTTYPE.FONT_9, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "9:ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890");
        // 矢量字体
        tsc.addUnicodeText(10, 1061, LabelCommand.FONTTYPE.FONT_0, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_7, LabelCommand.FONTMUL.MUL_7, "0.TTF:ABC123", "UTF-8");
        // The vector samples use MUL_7 in both axes and UTF-8 for every script, Thai and Chinese
        // included, instead of the per-charset encodings used elsewhere; each sample's text starts
        // with a file-name tag.
        tsc.addUnicodeText(220, 1061, LabelCommand.FONTTYPE.Thai, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_7, LabelCommand.FONTMUL.MUL_7, "4.TTF:ข้อสอบภาษาไทย", "UTF-8");
        // Second row of vector samples at y=1091, then y=1121 below.
        tsc.addUnicodeText(10, 1091, LabelCommand.FONTTYPE.Bold, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_7, LabelCommand.FONTMUL.MUL_7, "1.TTF:矢量黑体", "UTF-8");
        tsc.addUnicodeText(10, 1121, LabelCommand.FONTTYPE.SongTi, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_7, LabelCommand.FONTMUL.MUL_7, "2.TTF:矢量宋体", "UTF-8");
        // QR code and closing banner in the same place as the three-inch label.
        tsc.addQRCode(450, 1050, LabelCommand.EEC.LEVEL_M, 4, LabelCommand.ROTATION.ROTATION_0,
                "https://www.baidu.com");
        tsc.addText(100, 1150, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "** COMPLETED **");
        // Ends the main label; the pages that follow mirror threeInchesLabel.
        tsc.addPrint(1, 1);

        //输出GB2312 字符集
        if (param3.isPrintGB2312Font()) {
            // GB2312 page: 24 characters per line, 30 mm tall.
            List<String> list = stringToListGB2312(24);
            if (list != null && list.size() > 0) {
                tsc.addSize(72, 30);
                tsc.addCls();
                tsc.addUnicodeText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB2312 TSS24.BF2", "GB2312");
                int h = 42;
                for (int i = 0; i < list.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i), "GB2312");
                    h += 28;
                }
                list.clear();
                tsc.addPrint(1);
            }
        }
        //输出GB18030 字符集
        if (param3.isPrintGB18030Font()) {
            //GB16
            if (param3.isPrintGB16Font()) {
                // GB18030 16-dot page with 36 characters per line.
                List<String> gb16List = stringToList(36);
                if (gb16List != null && gb16List.size() > 0) {
                    tsc.addSize(72, 35);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS16.BF2");
                    int h = 32;
                    for (int i = 0; i < gb16List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb16List.get(i));
                        h += 18;
                    }
                    gb16List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB20
            if (param3.isPrintGB20Font()) {
                // 20-dot page with 28 characters per line.
                List<String> gb20List = stringToList(28);
                if (gb20List != null && gb20List.size() > 0) {
                    tsc.addSize(72, 55);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS20.BF2");
                    int h = 36;
                    for (int i = 0; i < gb20List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb20List.get(i));
                        h += 22;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB24
            if (param3.isPrintGB24Font()) {
                // 24-dot page with 24 characters per line.
                List<String> gb24List = stringToList(24);
                if (gb24List != null && gb24List.size() > 0) {
                    tsc.addSize(72, 80);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS24.BF2");
                    int h = 42;
                    for (int i = 0; i < gb24List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb24List.get(i));
                        h += 28;
                    }
                    tsc.addPrint(1);
                }
            }
            //GB32字体输出
            if (param3.isPrintGB32Font()) {
                // 32-dot page with 18 characters per line.
                List<String> gb32List = stringToList(18);
                if (gb32List != null && gb32List.size() > 0) {
                    tsc.addSize(72, 130);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS32.BF2");
                    int h = 50;
                    for (int i = 0; i < gb32List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb32List.get(i));
                        h += 36;
                    }
                    gb32List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB48字体输出
            if (param3.isPrintGB48Font()) {
                // 48-dot page with 12 characters per line, 280 mm tall.
                List<String> gb48List = stringToList(12);
                if (gb48List != null && gb48List.size() > 0) {
                    tsc.addSize(72, 280);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS48.BF2");
                    int h = 68;
                    for (int i = 0; i < gb48List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb48List.get(i));
                        h += 54;
                    }
                    gb48List.clear();
                    tsc.addPrint(1);
                }
            }
        }
        //输出 BIG5 字符集
        if (param3.isPrintBIG5Font()) {
            // BIG5 body lines encoded as BIG5.
            List<String> BIG5List = stringToListBIG5(24);
            if (BIG5List != null && BIG5List.size() > 0) {
                tsc.addSize(72, 50);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5 TST24.BF2");
                int h = 42;
                for (int i = 0; i < BIG5List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, BIG5List.get(i), "BIG5");
                    h += 28;
                }
                BIG5List.clear();
                tsc.addPrint(1);
            }
        }
        //输出 韩文 字符集
        if (param3.isPrintKFont()) {
            // Korean body lines encoded as EUC_KR.
            List<String> k_List = stringToListK(24);
            if (k_List != null && k_List.size() > 0) {
                tsc.addSize(72, 20);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean K");
                int h = 42;
                for (int i = 0; i < k_List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, k_List.get(i), "EUC_KR");
                    h += 28;
                }
                k_List.clear();
                tsc.addPrint(1);
            }
        }

        // 打印代码页
        if (param3.isPrintCodePage()) {
            int h = 60, lineSpace = 24;
            boolean columnSpace = true;
            // The constant comes first in equals, so a null font matches nothing instead of
            // throwing; font 7 has no case here and keeps the 60 mm, 24-dot defaults.
            if ("4".equals(param3.getPrintCodePageFont())) {
                h = 60 + 20; // Larger font needs a taller label
                columnSpace = false;
                lineSpace = 24 + 8;
            }
            if ("5".equals(param3.getPrintCodePageFont())) {
                h = 60 + 60; // Larger font needs a taller label
                columnSpace =  false;
                lineSpace = 24 + 24;
            }

            // The ternary passes false for font 5, which the branch above already set, so the
            // argument always equals columnSpace.
            Vector<Byte> codePageTEXT = getCodePage(72, h, "5".equals(param3.getPrintCodePageFont()) ? false : columnSpace, lineSpace, param3.getCodePageType(), param3.getPrintCodePageFont());
            tsc.addUserCommand(SDKUtils.convertVectorByteToBytes(codePageTEXT));
        }
        //进行一次开启自检
        if (param3.isSelfTest()) {
            // Line break before the self-test request; this variant sends no CLS first.
            tsc.addUserCommand("\r\n");
            tsc.addSelfTest();
        }
        // Returns the complete job as a Vector of Byte.
        return tsc.getCommand();
    }

    // 四英寸标签
    public static Vector<Byte> fourInchesLabel(String info) throws IOException {
        // Builds the 104 x 155 mm four-inch test label from FourInchLabelBean with the same
        // structure as the three-inch one, scaled to 832 dots of width: bitmap, four rotated
        // CODE39 barcodes, a counter, a checkerboard, font samples and charset samples, then the
        // optional pages.
        FourInchLabelBean param4 = (FourInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.FOUR_INCH_LABEL_PARAMETER, FourInchLabelBean.class);
        if (param4 == null) {
            param4 = new FourInchLabelBean();
        }
        // One buffer for download, main label and every optional page.
        LabelCommand tsc = new LabelCommand();

        // =============================标签打印==========================
        tsc.addUserCommand("\r\n");
        // Bitmap download under the name putbmp uses at (240,210).
        tsc.downloadBMP(getPhoto("GPRINTER.BMP"), "GPRINTER.BMP", 360);
        tsc.addUserCommand("\r\n");
        // 104 mm is 832 dots at 8 dots per mm.
        tsc.addSize(104, 155);
        if (param4.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[0])) {
            tsc.addGap(0);
        } else if (param4.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[1])) {
            tsc.addGap(param4.getGap());
        } else if (param4.getPageType().equals(App.getContext().getResources().getStringArray(R.array.page_type)[2])) {
            tsc.addBline(param4.getBlack());
        }
        if (param4.isTear()) {
            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addTear(LabelCommand.RESPONSE_MODE.OFF);
        }

        // 设置打印方向
        if (param4.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[0])) {
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        } else if (param4.getDirection().equals(App.getContext().getResources().getStringArray(R.array.page_direction)[1])) {
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        }

        if (param4.isReprint()) {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addReprint(LabelCommand.RESPONSE_MODE.OFF);
        }
        // Four-inch cutting uses BATCH, like the three-inch builders.
        if (param4.isCut()) {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.BATCH);
        } else {
            tsc.addCutter(LabelCommand.RESPONSE_MODE.OFF);
        }

        // 设置托纸模式
        if (param4.isPeel()) {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.ON);
        } else {
            tsc.addPeel(LabelCommand.RESPONSE_MODE.OFF);
        }

        if (param4.isFeedKey()) {
            tsc.addKeyOne(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
        }
        if (param4.isPauseKey()) {
            tsc.addKeyTwo(LabelCommand.ENABLE.ON);
        } else {
            tsc.addKeyTwo(LabelCommand.ENABLE.OFF);
        }
        if (param4.isHead()) {
            tsc.addHead(LabelCommand.ENABLE.ON);
        } else {
            tsc.addHead(LabelCommand.ENABLE.OFF);
        }
        if (param4.isRibbon()) {
            tsc.addRibbon(LabelCommand.ENABLE.ON);
        } else {
            tsc.addRibbon(LabelCommand.ENABLE.OFF);
        }
        // 设置打印浓度和速度
        tsc.addUserCommand(String.format("SPEED %s\r\n", param4.getSpeed()));
        // Raw density line after speed; both are echoed on the label at (368,170).
        tsc.addUserCommand(String.format("DENSITY %s\r\n", param4.getDensity()));
        // 设置原点坐标
        tsc.addReference(0, 0);

        // 偏移值
        tsc.addShift(0);

        // 在内存中生成计数器，增量为1
        tsc.addCOUNTER(1, 1);

        // Sets @1 to 0001 after COUNTER 1,1; the raw TEXT at (600,170) prints this counter.
        tsc.addUserCommand("@1=\"0001\"\r\n");

        // 清除打印缓冲区
        tsc.addCls();

        // 绘制标题
        tsc.addText(240, 25, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "PRINTER TEST" + info);

        // 绘制条形码
        tsc.add1DBarcode(120, 60, LabelCommand.BARCODETYPE.CODE39, 80, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, 3, 6, "GP112XT1");
        // Barcodes are 80 dots tall here, anchored for the wider label at (824,60), (708,450) and
        // (8,450).
        tsc.add1DBarcode(824, 60, LabelCommand.BARCODETYPE.CODE39, 80, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_90, 3, 6, "GP112XT2");
        tsc.add1DBarcode(708, 450, LabelCommand.BARCODETYPE.CODE39, 80, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_180, 3, 6, "GP112XT3");
        tsc.add1DBarcode(8, 450, LabelCommand.BARCODETYPE.CODE39, 80, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_270, 3, 6, "GP112XT4");

        // 绘制速度和浓度
        tsc.addText(368, 170, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "S" + param4.getSpeed() + "D" + param4.getDensity());

        // 绘制图片
        tsc.putbmp("GPRINTER.BMP", 240, 210);

        // Counter field in font 4, printed from @1.
        tsc.addUserCommand("TEXT 600,170,\"4\",0,1,1,@1\r\n");

        // Solid bar 831 dots wide, one less than 104 mm at 8 dots per mm, 150 dots tall from
        // y=460.
        tsc.addBar(0, 460, 831, 150);
        // Frame starts at y=9 and runs to 831 x 1200.
        tsc.addBox(0, 9, 831, 1200, 4);
        // Five rows of 32-dot squares at y = 615 + 32i, ending at 775, just above the font samples
        // at 781. Each row holds 13 squares at a 64-dot pitch.
        for (int i = 0; i < 5; i++) {
            // Odd rows start at 32, half the pitch; even rows reset x to 0, so row 1's last square
            // spans 32 + 12*64 = 800 to 832.
            int x = 64 / 2;
            if (i % 2 == 0) {
                x = 0;
            }
            for (int j = 0; j < 13; j++) {
                // Unlike the three-inch grid there is no 3-dot inset and both row kinds place 13
                // squares.
                tsc.addBar(x + j * 64, 615 + i * 32, 32, 32);
            }
        }

        // Font samples use longer strings to span the wider label, at the same y positions as the
        // three-inch layout.
        tsc.addText(10, 781, LabelCommand.FONTTYPE.FONT_1, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "1:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 801, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "2:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 829, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "3:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 861, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "4:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 901, LabelCommand.FONTTYPE.FONT_5, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "5:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 957, LabelCommand.FONTTYPE.FONT_6, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "6:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 984, LabelCommand.FONTTYPE.FONT_7, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "7:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 1011, LabelCommand.FONTTYPE.FONT_8, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "8:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        tsc.addText(10, 1041, LabelCommand.FONTTYPE.FONT_9, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "9:ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG1234567890");

        // Mixed ASCII and simplified Chinese sample through addText; the BIG5 and Korean lines
        // below are encoded explicitly.
        tsc.addText(10, 1061, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabc GB2312简体中文字符集");

        tsc.addUnicodeText(10, 1091, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabc BIG5碼繁體中文字元", "BIG5");

        tsc.addUnicodeText(10, 1121, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabc Korean 지아보 하성", "EUC_KR");

        // QR code moved to x=710 and y=1085 for the wider layout.
        tsc.addQRCode(710, 1085, LabelCommand.EEC.LEVEL_M, 4, LabelCommand.ROTATION.ROTATION_0,
                "https://www.baidu.com");

        // Closing banner centred further right, at x=236.
        tsc.addText(236, 1150, LabelCommand.FONTTYPE.FONT_4, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "** COMPLETED **");

        // 打印标签
        tsc.addPrint(1, 1);

        //输出GB2312 字符集
        if (param4.isPrintGB2312Font()) {
            // 34 GB2312 characters of 24 dots give 816 of 832 dots; page 25 mm tall.
            List<String> list = stringToListGB2312(34);
            if (list != null && list.size() > 0) {
                tsc.addSize(104, 25);
                tsc.addCls();
                tsc.addUnicodeText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB2312 TSS24.BF2", "GB2312");
                int h = 42;
                for (int i = 0; i < list.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i), "GB2312");
                    h += 28;
                }
                list.clear();
                tsc.addPrint(1);
            }
        }
        //输出GB18030 字符集
        if (param4.isPrintGB18030Font()) {
            //GB16
            if (param4.isPrintGB16Font()) {
                // 52 characters of 16 dots fill 832 dots exactly.
                List<String> gb16List = stringToList(52);
                if (gb16List != null && gb16List.size() > 0) {
                    tsc.addSize(104, 25);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS16.BF2");
                    int h = 32;
                    for (int i = 0; i < gb16List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_16_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb16List.get(i));
                        h += 18;
                    }
                    gb16List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB20
            if (param4.isPrintGB20Font()) {
                // 41 characters of 20 dots give 820 dots; page 40 mm tall.
                List<String> gb20List = stringToList(41);
                if (gb20List != null && gb20List.size() > 0) {
                    tsc.addSize(104, 40);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS20.BF2");
                    int h = 36;
                    for (int i = 0; i < gb20List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_20_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb20List.get(i));
                        h += 22;
                    }
                    gb20List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB24
            if (param4.isPrintGB24Font()) {
                // 34 characters of 24 dots give 816 dots; page 55 mm tall.
                List<String> gb24List = stringToList(34);
                if (gb24List != null && gb24List.size() > 0) {
                    tsc.addSize(104, 55);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS24.BF2");
                    int h = 42;
                    for (int i = 0; i < gb24List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb24List.get(i));
                        h += 28;
                    }
                    gb24List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB32字体输出
            if (param4.isPrintGB32Font()) {
                // 26 characters of 32 dots fill 832 dots; page 90 mm tall.
                List<String> gb32List = stringToList(26);
                if (gb32List != null && gb32List.size() > 0) {
                    tsc.addSize(104, 90);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS32.BF2");
                    int h = 50;
                    for (int i = 0; i < gb32List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_32_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb32List.get(i));
                        h += 36;
                    }
                    gb32List.clear();
                    tsc.addPrint(1);
                }
            }
            //GB48字体输出
            if (param4.isPrintGB48Font()) {
                // 17 characters of 48 dots give 816 dots; this page uses a 50-dot pitch from y=64,
                // unlike the 54-dot pitch from y=68 on the three-inch label.
                List<String> gb48List = stringToList(17);
                if (gb48List != null && gb48List.size() > 0) {
                    tsc.addSize(104, 185);
                    tsc.addCls();
                    tsc.addText(0, 14, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "GB18030 TSS48.BF2");
                    int h = 64;
                    for (int i = 0; i < gb48List.size(); i++) {
                        tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_48_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, gb48List.get(i));
                        h += 50;
                    }
                    gb48List.clear();
                    tsc.addPrint(1);
                }
            }
        }
        //输出 BIG5 字符集
        if (param4.isPrintBIG5Font()) {
            // BIG5 page with 34 characters per line, 40 mm tall.
            List<String> BIG5List = stringToListBIG5(34);
            if (BIG5List != null && BIG5List.size() > 0) {
                tsc.addSize(104, 40);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BIG5 TST24.BF2");
                int h = 42;
                for (int i = 0; i < BIG5List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, BIG5List.get(i), "BIG5");
                    h += 28;
                }
                BIG5List.clear();
                tsc.addPrint(1);
            }
        }
        // 输出韩文字符集
        if (param4.isPrintKFont()) {
            // Korean page with 34 characters per line, 20 mm tall.
            List<String> k_List = stringToListK(34);
            if (k_List != null && k_List.size() > 0) {
                tsc.addSize(104, 20);
                tsc.addCls();
                tsc.addText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "Korean K");
                int h = 42;
                for (int i = 0; i < k_List.size(); i++) {
                    tsc.addUnicodeText(0, h, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, k_List.get(i), "EUC_KR");
                    h += 28;
                }
                k_List.clear();
                tsc.addPrint(1);
            }
        }
        //打印代码页
        if (param4.isPrintCodePage()) {
            // Same code-page sizing as printLabelVectorFont, with font 7 falling back to the 60 mm
            // default.
            int h = 60, lineSpace = 24;
            boolean columnSpace = true;
            if ("4".equals(param4.getPrintCodePageFont())) {
                h = 60 + 20; // Larger font needs a taller label
                columnSpace = false;
                lineSpace = 24 + 8;
            }
            if ("5".equals(param4.getPrintCodePageFont())) {
                h = 60 + 60; // Larger font needs a taller label
                columnSpace =  false;
                lineSpace = 24 + 24;
            }
            // Chart is 104 mm wide, so its frame reaches x = 104*8 - 4 = 828.
            Vector<Byte> codePageTEXT = getCodePage(104, h, "5".equals(param4.getPrintCodePageFont()) ? false : columnSpace, lineSpace, param4.getCodePageType(), param4.getPrintCodePageFont());
            tsc.addUserCommand(SDKUtils.convertVectorByteToBytes(codePageTEXT));
        }
        //进行一次开启自检
        if (param4.isSelfTest()) {
            // Line break and CLS, then the self-test request.
            tsc.addUserCommand("\r\n");
            tsc.addCls();
            tsc.addSelfTest();
        }
        // Returns the full four-inch job.
        return tsc.getCommand();
    }


    /**
     * Builds one 76 x 30 mm label with a Chinese prompt and a CODE128 barcode of data, and returns
     * it as a plain byte array. data goes into the barcode unchanged, so its characters must be
     * valid for CODE128.
     */
    public static byte[] getFHD(String data) {

        LabelCommand tsc = new LabelCommand();

        tsc.addUserCommand("\r\n");
        // Fixed size, with no preset lookup and no direction, speed or density commands.
        tsc.addSize(76, 30);
        // CLS comes before GAP 0 here; no drawing happens between the two, so the buffer is still
        // empty when the text is added.
        tsc.addCls();
        tsc.addGap(0);

        tsc.addText(50, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "使用打标模板扫描此码");
        // Narrow and wide bars are both 2 dots in this barcode.
        tsc.add1DBarcode(50, 100, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, 2, 2, data);
        tsc.addPrint(1);
        // Converted with SDKUtils, so callers get byte[] rather than the builder's Vector.
        return SDKUtils.convertVectorByteToBytes(tsc.getCommand());
    }

    /**
     * Builds a 72 x 60 mm label showing the Bluetooth name and MAC address, each as text and as a
     * QR code, followed by a self-test request; returns byte[].
     */
    public static byte[] getBlueToothInfo(String title, String name, String macAddress) {
        LabelCommand tsc = new LabelCommand();

        tsc.addUserCommand("\r\n");
        tsc.addSize(72, 60);
        tsc.addCls();
        tsc.addGap(0);

        // title + "" turns a null title into the text null instead of passing null on.
        tsc.addText(50, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, title + "");
        tsc.addText(50, 80, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BT NAME:" + name);
        // Name QR at y=120 under its caption; the MAC caption and QR sit at y=250 and y=300.
        tsc.addQRCode(50, 120, LabelCommand.EEC.LEVEL_M, 5, LabelCommand.ROTATION.ROTATION_0, name);
        tsc.addText(50, 250, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "BT MAC:" + macAddress);
        tsc.addQRCode(50, 300, LabelCommand.EEC.LEVEL_M, 5, LabelCommand.ROTATION.ROTATION_0, macAddress);
        tsc.addPrint(1);
        // Self-test is requested after this label's PRINT, then a final line break.
        tsc.addSelfTest();
        tsc.addUserCommand("\r\n");
        // Vector converted to byte[] for the caller.
        return SDKUtils.convertVectorByteToBytes(tsc.getCommand());
    }

    /**
     * Loads a bitmap from the app assets by file name. Returns null if the asset cannot be opened
     * (the IOException is only logged) or if BitmapFactory cannot decode it, so the downloadBMP
     * calls above can receive null.
     */
    public static Bitmap getPhoto(String name) {
        AssetManager am = App.getContext().getAssets();
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream whether decoding succeeds or not.
        try (InputStream is = am.open(name)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds an 80 x 80 mm Data Matrix sample with four addDMATRIX overloads, continuous media,
     * forward direction and tear on, then one print and a beep. It starts directly with SIZE,
     * without the leading line break the other builders send.
     */
    public static Vector<Byte> getDMATRIX() {

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(80, 80);
        tsc.addGap(0);
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(0, 0);
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);
        // CLS after the setup commands, before the four symbols are drawn.
        tsc.addCls();

        // The overloads differ in their trailing arguments: this one adds a rotation, the next
        // passes only position and area, the third adds one integer (6), and the fourth adds two
        // (126 and 6).
        tsc.addDMATRIX(10, 10, 400, 400, LabelCommand.ROTATION.ROTATION_0, "DMATRIX EXAMPLE 1");
        tsc.addDMATRIX(110, 10, 200, 200, "DMATRIX EXAMPLE 1");
        tsc.addDMATRIX(210, 10, 400, 400, 6, "DMATRIX EXAMPLE 2");
        // The long payload is passed to the printer exactly as written.
        tsc.addDMATRIX(10, 200, 100, 100, 126, 6, "~1010465011125193621Gsz9YC24xBbQD~12406404~191ffd0~192Ypg+oU9uLHdR9J5ms0UlqzSPEW7wYQbknUrwOehbz+s+a+Nfxk8JlwVhgItknQEZyfG4Al26Rs/Ncj60ubNCWg==");


        tsc.addPrint(1, 1);
        // Beep after the print, ending the job.
        tsc.addSound(2, 100);
        return tsc.getCommand();
    }


    /**
     * spaced:true 进行一个空格排列，false为连续排列
     */
    public static Vector<Byte> getCodePage(int width, int height, boolean spaced, int h, String type, String font) throws IOException {

        // Builds a complete code-page chart label. width and height are in mm, h is the row pitch
        // in dots, type is the CODEPAGE name and font is the font name used in every TEXT row. It
        // prints a title row, a column header and 16 rows of 16 raw byte values from 0x00 to 0xFF,
        // each row prefixed with its hex label, inside a frame. IOException comes from writing
        // byte arrays to the ByteArrayOutputStream.
        LabelCommand tsc = new LabelCommand();


        // 设置标签尺寸宽高，按照实际尺寸设置 mm
        tsc.addSize(width, height);
        // CODEPAGE is sent before CLS and before any TEXT, so every byte written below is read in
        // that code page.
        tsc.addUserCommand("CODEPAGE " + type + "\r\n");
        tsc.addCls();
        // Unspaced header: two leading spaces line up with the two-digit row labels, then the 16
        // column digits.
        String NUM = "  0123456789ABCDEF";
        // code supplies only the first row label, 00; later labels come from i.
        Integer code = 0;

        // Title row at y=10, built by concatenation with font and type inside the quotes
        // unescaped, so neither may contain a double quote.
        tsc.addUserCommand("TEXT 4,10,\"" + font + "\",0,1,1,\"CodePage=" + type + ",Font=" + font + "\"\r\n");
        // h 为行距，y 为当前行的纵坐标
        int y = 10 + h;
        // The spaced header separates digits with spaces to match rows written as byte-then-space;
        // both branches send the same TEXT form and differ only in NUM.
        if (spaced) {
            NUM = "   0 1 2 3 4 5 6 7 8 9 A B C D E F";
            tsc.addUserCommand("TEXT 4," + y + ",\"" + font + "\",0,1,1,\"" + NUM + "\"\r\n");
        } else {
            tsc.addUserCommand("TEXT 4," + y + ",\"" + font + "\",0,1,1,\"" + NUM + "\"\r\n");
        }

        // The first data row sits two pitches below the title: with h=24 the title is at 10, the
        // header at 34 and row 00 at 58.
        y += h;
        // 使用ByteArrayOutputStream来构建字符串
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        // The first row label is written before the loop, which writes labels only at multiples of
        // 16 after 0; spaced mode adds a trailing space.
        if (spaced) {
            bao.write(String.format("%02X ", code).getBytes());
        } else {
            bao.write(String.format("%02X", code).getBytes());
        }

        // Walks all 256 byte values; each finished row is flushed when the next row begins, and
        // the last row after the loop.
        for (int i = 0; i < 256; i++) {
            // At i = 16, 32, ..., 240 the buffered row is wrapped in a TEXT command at the current
            // y and sent, then the buffer restarts with the new label, such as 10 for i=16 or F0
            // for i=240.
            if (i != 0 && i % 16 == 0) {
                byte[] formatBytes = ("TEXT 4," + y + ",\"" + font + "\",0,1,1,\"").getBytes();
                byte[] endBytes = "\"\r\n".getBytes();
                byte[] byteStart = bao.toByteArray();
                // Prefix, raw bytes and closing quote are joined as bytes, so values above 0x7F
                // stay single bytes instead of being re-encoded as characters.
                byte[] mergerAll = ByteUtils.byteMergerAll(formatBytes, byteStart, endBytes);
                tsc.addUserCommand(mergerAll);
                // 清空BAO中的数据
                bao.reset();
                if (spaced) {
                    bao.write(String.format("%02X ", i).getBytes());
                } else {
                    bao.write(String.format("%02X", i).getBytes());
                }
                // y advances only when a row is flushed, so with h=24 rows land at 58, 82, 106 and
                // so on.
                y += h;
            }
            // A raw quote byte would end the quoted TEXT argument early, so the escape sequence
            // \["] is written in its place.
            if (i == 34) { // 34 是双引号的 ASCII 值
                bao.write("\\[\"]".getBytes());
            } else {
                // write(int) keeps the low 8 bits, which equal i since i < 256; control values,
                // including 10 and 13, go into the string unchanged.
                bao.write(i);
            }
            if (spaced) {
                bao.write(' '); // 空格的 ASCII 值是 32
            }
        }
        // Flushes the final row, F0 to FF; without it the last 16 values would never be sent.
        byte[] formatBytes = ("TEXT 4," + y + ",\"" + font + "\",0,1,1,\"").getBytes();
        byte[] endBytes = "\"\r\n".getBytes();
        byte[] byteStart = bao.toByteArray();
        byte[] mergerAll = ByteUtils.byteMergerAll(formatBytes, byteStart, endBytes);
        tsc.addUserCommand(mergerAll);
        // Frame in dots from mm at 8 dots per mm, inset 4: width 72 and height 60 give a box to
        // (572, 476).
        tsc.addBox(0, 0, width * 8 - 4, height * 8 - 4, 4); //参数：左上角X，左上角Y，右下角X，右下角Y，线条粗细

        // 打印标签
        tsc.addPrint(1, 1);
        // Trailing line break after PRINT, so the caller's next command starts on a new line.
        tsc.addUserCommand("\r\n");
        // Returned as a Vector; the label builders convert it to bytes and append it.
        return tsc.getCommand();
    }


    /**
     * Reads GB2312.bin from assets decoded as GB2312, joins all lines without their line breaks,
     * and cuts the text into consecutive chunks of length characters, one per printed line. length
     * must be positive; 0 throws ArithmeticException at the division.
     */
    public static List<String> stringToListGB2312(int length) {

        InputStreamReader isr = null;
        BufferedReader reader = null;
        String data = "";
        try {
            // The asset is decoded as GB2312 characters, so length counts characters, not bytes.
            isr = new InputStreamReader(App.getContext().getResources().getAssets().open("GB2312.bin"), "GB2312");
            reader = new BufferedReader(isr);
            String inputStr = null;
            // readLine drops line terminators, so chunks run straight across the file's own line
            // breaks.
            while ((inputStr = reader.readLine()) != null) {
                data += inputStr;
            }
        } catch (Exception e) {
            // Any failure is only logged; data keeps whatever was read before it, possibly
            // nothing.
            e.printStackTrace();
        } finally {
            // Both reader and stream are closed in finally whether reading succeeded or not.
            try {
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (data == null) {
            LogUtils.e("data is null");
            return null;
        }
        List<String> list = new ArrayList<>();
        // s counts the full chunks plus one for the remainder. With 40 characters and length 18, s
        // is 3, giving [0,18), [18,36) and [36,40). With exactly 36 characters s is still 3, and
        // the last chunk is the empty range 36..36.
        int s = data.length() / length + 1;
        for (int i = 0; i < s; i++) {
            // The last chunk takes everything left, from i*length to the end.
            if (i == s - 1) {
                list.add(data.substring(i * length, data.length()));
            } else {
                // Every other chunk is exactly length characters long.
                list.add(data.substring(i * length, (i + 1) * length));
            }
        }
        return list;
    }

    /**
     * Same read-and-slice logic as stringToListGB2312, applied to GB18030.bin decoded as GB18030;
     * this list feeds every GB18030 page size.
     */
    public static List<String> stringToList(int length) {

        InputStreamReader isr = null;
        BufferedReader reader = null;
        String data = "";
        try {
            // GB18030 decoding of the GB18030 asset.
            isr = new InputStreamReader(App.getContext().getResources().getAssets().open("GB18030.bin"), "GB18030");
            reader = new BufferedReader(isr);
            String inputStr = null;
            while ((inputStr = reader.readLine()) != null) {
                data += inputStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (data == null) {
            LogUtils.e("data is null");
            return null;
        }
        List<String> list = new ArrayList<>();
        // Same chunk count: length/len + 1, with a possibly empty last chunk when the text divides
        // evenly.
        int s = data.length() / length + 1;
        for (int i = 0; i < s; i++) {
            if (i == s - 1) {
                list.add(data.substring(i * length, data.length()));
            } else {
                list.add(data.substring(i * length, (i + 1) * length));
            }
        }
        return list;
    }

    /**
     * Same read-and-slice logic for BIG5.bin decoded as BIG5, used by the BIG5 pages.
     */
    public static List<String> stringToListBIG5(int length) {

        InputStreamReader isr = null;
        BufferedReader reader = null;
        String data = "";
        try {
            // BIG5 decoding of the BIG5 asset.
            isr = new InputStreamReader(App.getContext().getResources().getAssets().open("BIG5.bin"), "BIG5");
            reader = new BufferedReader(isr);
            String inputStr = null;
            while ((inputStr = reader.readLine()) != null) {
                data += inputStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (data == null) {
            LogUtils.e("data is null");
            return null;
        }
        List<String> list = new ArrayList<>();
        // The chunk split matches the other readers, so the callers' per-width lengths apply
        // unchanged.
        int s = data.length() / length + 1;
        for (int i = 0; i < s; i++) {
            if (i == s - 1) {
                list.add(data.substring(i * length, data.length()));
            } else {
                list.add(data.substring(i * length, (i + 1) * length));
            }
        }
        return list;
    }

    /**
     * Same read-and-slice logic for K.bin decoded as EUC_KR, used by the Korean pages.
     */
    public static List<String> stringToListK(int length) {

        InputStreamReader isr = null;
        BufferedReader reader = null;
        String data = "";
        try {
            // EUC_KR decoding; the pages encode these lines back to EUC_KR when sending them.
            isr = new InputStreamReader(App.getContext().getResources().getAssets().open("K.bin"), "EUC_KR");
            reader = new BufferedReader(isr);
            String inputStr = null;
            while ((inputStr = reader.readLine()) != null) {
                data += inputStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (data == null) {
            LogUtils.e("data is null");
            return null;
        }
        List<String> list = new ArrayList<>();
        // Chunk count and slicing identical to the other three readers.
        int s = data.length() / length + 1;
        for (int i = 0; i < s; i++) {
            if (i == s - 1) {
                list.add(data.substring(i * length, data.length()));
            } else {
                list.add(data.substring(i * length, (i + 1) * length));
            }
        }
        // Returns the chunk list; callers check only that it is non-empty.
        return list;
    }
}
