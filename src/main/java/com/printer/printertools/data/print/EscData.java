/*
 * Builds ESC/POS command streams for receipt-printer test pages with the gprinter EscCommand
 * builder. Each public builder creates a fresh EscCommand, appends commands in print order, and
 * returns the accumulated bytes from getCommand; getBlueToothInfo converts them to a byte array.
 * The receipt builders read one shared ReceiptBean from ShaPresDataSource, falling back to a
 * default bean, and its flags decide which sections are appended: device info, bitmaps, barcode,
 * QR code, font file, code page table, cut and cash drawer. The receipt builders end with an
 * initialize command so modes set in one job do not carry into the next. downloadBitmap and
 * printNVBitmap are a pair: the first stores two asset bitmaps in NV memory and the second prints
 * them by number.
 */
package com.printer.printertools.data.print;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.utils.SDKUtils;
import com.printer.mvvm.base.App;
import com.printer.printertools.R;
import com.printer.printertools.bean.ReceiptBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Static builders only, with no fields. Every call works on its own EscCommand and shares nothing
 * with other calls except the preferences store, the Printer singleton and the App context it
 * reads.
 */
public class EscData {

    /**
     * Builds the simplified-Chinese test receipt. printContent is the double-size title; the
     * remaining sections follow in a fixed order, and each is switched on or off by a ReceiptBean
     * flag.
     */
    public static Vector<Byte> getReceiptChinese(String printContent) {
        //打印参数获取
        ReceiptBean receiptBean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        // A null result from the preferences store is replaced by a default bean, so the flag
        // reads that follow never need a null check. The other receipt builders use the same
        // fallback.
        if (receiptBean==null){
            receiptBean=new ReceiptBean();
        }

        EscCommand esc = new EscCommand();
        // The density command depends on the colour: colour 0 sets the red density and any other
        // value sets the black density. The stored colorLevel is offset by one before the byte
        // cast, so a stored level of 2 is sent as 3.
        if (receiptBean.getTwoColorPrint()) {
            if (receiptBean.getColor() == 0) {
                esc.addSetRedDensity((byte) (receiptBean.getColorLevel() + 1));
            } else {
                esc.addSetBlackDensity((byte) (receiptBean.getColorLevel() + 1));
            }
        }
        // The reset runs before justification and size are set, so the title starts from default
        // modes whatever an earlier job left set.
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // Concatenating "" turns a null printContent into the text "null", so addText never
        // receives null.
        esc.addText(printContent + "");
        // Size goes back to 1x1 right after the title, so everything after it prints at normal
        // size.
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        // 打印设备信息
        if (receiptBean.isPrintDevicesInfo()) {
            // Both the port manager and its device record are null-checked. If either is missing,
            // the device section is skipped, but the line feed after it is still emitted.
            if (Printer.getInstance().getPortManager() != null) {
                PrinterDevices printerDevices = Printer.getInstance().getPortManager().getPrinterDevices();
                if (printerDevices != null) {
                    esc.addText("" + printerDevices.toString());
                }
            }
        }
        // This feed runs whether or not the device info was printed, which keeps the spacing
        // before the alignment test the same in both cases.
        esc.addPrintAndLineFeed();

        // 对齐方式测试
        String testStr = "打印对齐方式测试:\n";
        esc.addText(testStr);

        // Each of the three alignment samples selects its own justification and then feeds. The
        // justification must be in place before the text of that line is sent.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        // 打印右对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        // The second feed leaves a blank line between the alignment test and the image section.
        esc.addPrintAndLineFeed();

        // Double-colour mode is switched on only after the text sections, so it covers the images
        // that follow. Colour 0 maps to setColor(true), which pairs with the red density chosen at
        // the top.
        if (receiptBean.getTwoColorPrint()) {
            esc.addEnableDoubleColorMode();

            if (receiptBean.getColor() == 0) {
                esc.setColor(true);
            } else {
                esc.setColor(false);
            }
        }
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        //打印图片
        if (receiptBean.isPrintBitmap()){
            // The bitmap is decoded once from the app's mipmap resource and reused by both the
            // raster section and the bit-image section.
            Bitmap b = BitmapFactory
                    .decodeResource(App.getContext().getResources(),
                                    R.mipmap.ic_priter);
            //打印光栅位图
            if (receiptBean.isPrintRasterBitmap()) {// 打印图片
                String tip = "";
                esc.addText(tip);// 打印文字
                // The raster image is emitted through drawImage, with 384 passed as its width
                // argument.
                esc.drawImage(b, 384);
                esc.addPrintAndLineFeed();
            }
            //打印点阵图
            if (receiptBean.isPrintBitmapMode()) {
                // densityIndex picks both the label, from the bitmap_density string array, and the
                // image mode, so it must be a valid index into that array. Index 0 or 1 goes to
                // pic8PxPoint with mode 0 or 1, and index 2 or 3 goes to pic2PxPoint with mode 32
                // or 33. Any other valid index prints only the reset and the label.
                int densityIndex = receiptBean.getBitmapDensity();
                String[] density= App.getContext().getResources().getStringArray(R.array.bitmap_density);
                String testStr1 = density[densityIndex];
                // The reset clears the justification and other modes set earlier, before the
                // bit-image test starts.
                esc.addInitializePrinter();
                esc.addText(String.format("", testStr1));// 打印文字
                if (densityIndex == 0) {
                    // Line spacing 0 lets the image bands produced by the user command sit
                    // directly on one another. addSelectDefualtLineSpacing then restores normal
                    // spacing for the text that follows.
                    esc.addSetLineSpacing((byte) 0);
                    // The 8-dot modes receive 192 as their last argument; the 24-dot branches
                    // further down receive 384.
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 0, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 1) {
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 1, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 2) {
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 32, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 3) {
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 33, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                }
            }

        }

        // After the images, the colour is set back to false, so the barcode and later text print
        // in that colour.
        if (receiptBean.getTwoColorPrint()) {
            esc.setColor(false);
        }

        // This feed is emitted even when the whole image section was skipped.
        esc.addPrintAndLineFeed();

        // 打印一维条码
        if (receiptBean.isPrintBarCode()) {
            String testStr1 = "";
            esc.addText(testStr1);// 打印文字
            // HRI position, height 60 and module width 2 are set before addCODE128 because the
            // printer applies these settings to the next barcode it prints. genCodeB prepares the
            // text for code set B before it is passed to the barcode command.
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 60);
            esc.addSetBarcodeWidth((byte) 2);
            esc.addCODE128(esc.genCodeB("barcode128"));// 打印Code128码
            esc.addPrintAndLineFeed();// 打印一维条码
        }

        // 打印二维码
        if (receiptBean.isPrintQrCode()) {
            String testStr1 = "";
            esc.addText(testStr1);// 打印文字

            // The QR block keeps a set-store-print order. Error correction and module size 4 are
            // set first, then the data is stored in the printer's symbol buffer, and
            // addPrintQRCode prints what was stored. Reordering these calls would print stale data
            // or nothing.
            esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
            esc.addSelectSizeOfModuleForQRCode((byte) 4);
            esc.addStoreQRCodeData("https://www.baidu.com");
            esc.addPrintQRCode(); // 打印二维码
            esc.addPrintAndLineFeed();
        }
        // Justification is reset to left here because the QR section may be followed directly by
        // the font and table sections.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addPrintAndLineFeed();

        //打印点阵库
        if (receiptBean.isPrintFont()) {
            String testStr1 = "";
            esc.addText(testStr1);// 打印文字

            // The GB18030.bin asset is read and appended unchanged as raw bytes; only the printer
            // interprets its contents.
            esc.addUserCommand(FileUtils.getAssetsFile("GB18030.bin"));
            esc.addPrintAndLineFeed();
        }
        // 字符集
        if (receiptBean.isPrintCodePage()) {
            String testStr1;
            // Chinese character mode is cancelled first so that bytes 0x80 to 0xFF print as
            // single-byte code page glyphs instead of being paired into double-byte characters.
            // addSelectKanjiMode turns it back on after the last row.
            esc.addCancelKanjiMode();
            // codePageFont 0 selects Font A and any other value selects Font B. The heading goes
            // out through addUserCommand, and the font switch applies to the table printed after
            // it.
            if (receiptBean.getCodePageFont() == 0) {
                testStr1 = "CodePage(Font A)\n";
                esc.addUserCommand(testStr1);// 打印文字
                esc.addSelectCharacterFont(EscCommand.FONT.FONTA);
            } else {
                testStr1 = "CodePage(Font B)\n";
                esc.addUserCommand(testStr1);// 打印文字
                esc.addSelectCharacterFont(EscCommand.FONT.FONTB);
            }

            String text = "   ";
            esc.addUserCommand(text);
            // Header row: one column label for each of 0 to 15, all on one line, closed by the
            // feed after the loop.
            for (int i = 0; i < 16; i++) {
                testStr1 = String.format("", i);
                esc.addUserCommand(testStr1);// 打印文字
            }
            esc.addPrintAndLineFeed();

            // The table covers bytes 32 to 255 in rows of 16, with each byte followed by a space
            // (32). The stream buffers one row at a time. Trace: i = 32 to 47 fill the first row
            // with 32 bytes, and i = 48 flushes it, writes CRLF and the next row label. The 224
            // values make 14 rows.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            testStr1 = String.format("", 32);
            esc.addUserCommand(testStr1);
            for (int i = 32; i < 256; i++) {
                // The check i != 32 stops the first iteration from flushing an empty row, because
                // 32 is itself a multiple of 16.
                if (i != 32 && (i % 16) == 0) {
                    esc.addUserCommand(stream.toByteArray());
                    stream.reset();
                    // 换行
                    esc.addUserCommand("\r\n");
                    testStr1 = String.format("", i);
                    esc.addUserCommand(testStr1);
                }
                // The byte value is written raw, so glyph 0x80 and above come from whatever code
                // page the printer has active.
                stream.write(i);
                stream.write(32);
            }
            // This flushes the final row, 240 to 255. The check inside the loop never flushes it
            // because no further multiple of 16 comes before 256.
            esc.addUserCommand(stream.toByteArray());
            esc.addSelectKanjiMode();
            esc.addPrintAndLineFeed();
        }

        // 设置居中打印
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        // The text from TimeUtils is printed centred near the end of the receipt.
        testStr = TimeUtils.getTime() + "\n";
        esc.addText(testStr);
        testStr = "";
        esc.addText(testStr);// 打印文字

        // Cut and drawer pulse are separate flags. When both are set, the cut command, with 0 as
        // its feed argument, comes before the pulse.
        if(receiptBean.isCut()){
            esc.addCutAndFeedPaper((byte)0x00);
        }
        // The drawer pulse goes to pin F2, with both timing bytes at the maximum byte value 255.
        if (receiptBean.isOpenCashBox()) {
            //打开钱箱
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
        }

        // The closing reset returns the printer to default modes, so the next job is not affected
        // by settings from this receipt.
        esc.addInitializePrinter();
        // getCommand returns the commands accumulated by this EscCommand, in the order they were
        // appended.
        return esc.getCommand();
    }

    /**
     * Builds a Thai-language receipt encoded as UTF-8. Only the bitmap, barcode, QR code, cut and
     * drawer flags are read. There are no two-colour, device-info, bit-image, font file or code
     * page sections.
     */
    public static Vector<Byte> getReceiptUTF(String printContent) {
        //打印参数获取
        ReceiptBean receiptBean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        if (receiptBean==null){
            receiptBean=new ReceiptBean();
        }
        // This EscCommand is built from scratch, like the others, so the encoding command below is
        // the only character-set setting in this job.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        // ESC/POS FS ( C, function 48 (select character encoding system), m = 2: UTF-8
        byte[] bytes = {0x1C, 0x28, 0x43, 0x02, 0x00, 0x30, 0x02};
        esc.addUserCommand(bytes);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // Every addText call in this method names UTF-8, so the text bytes match the encoding
        // selected just above. Text encoded with another charset would not match that setting.
        esc.addText(printContent + "ท" + "ดสอบบิล" + "\n", "UTF-8");
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        esc.addPrintAndLineFeed();

        // Justification is set to left before the body text, after the centred title.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        String testStr = "พิมพ์ทดสอบข้อความ:\n";
        esc.addText(testStr, "UTF-8");// 打印文字
        String thai = "ยินดีต้อนรับสู่เครื่องพิมพ์!\n";
        esc.addText(thai, "UTF-8");// 打印文字
        esc.addPrintAndLineFeed();


        testStr = "พิมพ์การทดสอบการจัดตำแหน่ง:\n";
        esc.addText(testStr, "UTF-8");// 打印文字
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        testStr = "";
        esc.addText(testStr, "UTF-8");// 打印文字
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = "";
        esc.addText(testStr, "UTF-8");// 打印文字
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        testStr = "";
        esc.addText(testStr, "UTF-8");// 打印文字
        esc.addPrintAndLineFeed();
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        //打印图片
        if (receiptBean.isPrintBitmap()){
            testStr = "พิมพ์การทดสอบบิตแมป:\n";
            esc.addText(testStr, "UTF-8");// 打印文字
            Bitmap b = BitmapFactory
                    .decodeResource(App.getContext().getResources(),
                                    R.mipmap.ic_priter);
            // Only the raster form is used here; the raster-mode, bit-image-mode and density flags
            // are not consulted.
            esc.drawImage(b, 384);
            esc.addPrintAndLineFeed();
        }
        // This feed runs whether or not the image was printed.
        esc.addPrintAndLineFeed();


        // 打印一维条码
        if (receiptBean.isPrintBarCode()) {
            testStr = "พิมพ์การทดสอบบาร์โค้ด:\n";
            esc.addText(testStr, "UTF-8");// 打印文字
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 60);
            // Module width is 1 here, narrower than the 2 used by the other receipt builders.
            esc.addSetBarcodeWidth((byte) 1);
            esc.addCODE128(esc.genCodeB("barcode128"));// 打印Code128码
            esc.addPrintAndLineFeed();// 打印一维条码
        }

        // 打印二维码
        if (receiptBean.isPrintQrCode()) {
            testStr = "พิมพ์การทดสอบรหัส QR:\n";
            esc.addText(testStr, "UTF-8");// 打印文字

            esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
            esc.addSelectSizeOfModuleForQRCode((byte) 4);
            esc.addStoreQRCodeData("");
            esc.addPrintQRCode(); // 打印二维码
            esc.addPrintAndLineFeed();
        }
        // The closing line is printed centred in Font B. Both settings are switched back to left
        // and Font A straight afterwards, so the feed lines that follow use the defaults.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectCharacterFont(EscCommand.FONT.FONTB);
        testStr = "ทดสอบเสร็จแล้ว!\r\n"; // 完毕
        esc.addText(testStr, "UTF-8");// 打印文字
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSelectCharacterFont(EscCommand.FONT.FONTA);
        esc.addPrintAndLineFeed();
        // Four lines are fed after the closing text. The cut that follows uses addCutPaper with no
        // feed argument, unlike the other receipts.
        esc.addPrintAndFeedLines((byte) 4);
        if(receiptBean.isCut()){
            esc.addCutPaper();
        }
        if (receiptBean.isOpenCashBox()) {
            //打开钱箱
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
        }

        // The closing reset mirrors the opening one.
        esc.addInitializePrinter();
        return esc.getCommand();
    }

    /**
     * Builds a single Code 128 barcode with height 60 and width 2. msg goes to addCODE128 directly
     * rather than through genCodeB as in the receipts, so any code set selector the data needs
     * must already be part of msg.
     */
    public static Vector<Byte> code128() {
        String msg = "";

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSetBarcodeHeight((byte) 60); // 设置条码高度
        // 设置条码宽度
        esc.addSetBarcodeWidth((byte) 2);
        esc.addCODE128(msg);// 打印Code128码

        return esc.getCommand();
    }

    /**
     * English receipt with readable labels for each section. It reads the same flags as the
     * simplified-Chinese receipt except the font file, code page font and colour settings, and it
     * sends no density or colour commands before printing.
     */
    public static Vector<Byte> getReceiptEnglish(String printContent) {
        //打印参数获取
        ReceiptBean receiptBean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        if (receiptBean==null){
            receiptBean=new ReceiptBean();
        }
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(printContent + "EscCommandTest\n");// 打印文字
        esc.addPrintAndLineFeed();
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        // 打印设备信息
        if (receiptBean.isPrintDevicesInfo()) {
            if (Printer.getInstance().getPortManager() != null) {
                PrinterDevices printerDevices = Printer.getInstance().getPortManager().getPrinterDevices();
                if (printerDevices != null) {
                    // The device record is printed with its toString output after a fixed heading.
                    esc.addText("Devices Info:\n" + printerDevices.toString());
                }
            }
        }
        esc.addPrintAndLineFeed();
        // The alignment samples below use literal labels so each justification can be checked on
        // paper.
        String testStr = "Print alignment Test:\n";
        esc.addText(testStr);

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        testStr = "Left";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = "Center";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        // 打印右对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        testStr = "Right";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        //打印位图
        if (receiptBean.isPrintBitmap()) {
            Bitmap b = BitmapFactory
                    .decodeResource(App.getContext().getResources(),
                                    R.mipmap.ic_priter);
            if (receiptBean.isPrintRasterBitmap()) {// 打印图片
                esc.addText("Print Raster Test:" + "\n");// 打印文字
                esc.drawImage(b, 384);
                esc.addPrintAndLineFeed();
            }

            if (receiptBean.isPrintBitmapMode()){
                // The label is chosen inside each branch, so no string array is indexed. Any
                // densityIndex other than 0 to 3 prints nothing after the reset.
                int densityIndex = receiptBean.getBitmapDensity();

                // The reset clears the left justification and other modes before the bit-image
                // test, as in the simplified-Chinese receipt.
                esc.addInitializePrinter();
                if (densityIndex == 0) {
                    esc.addText(String.format("Print bitmap mode(8 single dot)Test:\n"));// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 0, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 1) {
                    esc.addText(String.format("Print bitmap mode(8 double dot)Test:\n"));// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 1, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 2) {
                    esc.addText(String.format("Print bitmap mode(24 single dot)Test:\n"));// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 32, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 3) {
                    esc.addText(String.format("Print bitmap mode(24 double dot)Test:\n"));// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 33, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                }
            }

        }
        // This feed separates the image section from the barcode section, whether or not images
        // were printed.
        esc.addPrintAndLineFeed();

        // 打印一维条码
        if (receiptBean.isPrintBarCode()) {
            testStr = "Print Barcode Test:\n";
            esc.addText(testStr);// 打印文字
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            // The barcode uses height 60 and module width 2, set before the barcode command as in
            // the other receipts.
            esc.addSetBarcodeHeight((byte) 60);
            esc.addSetBarcodeWidth((byte) 2);
            esc.addCODE128(esc.genCodeB("barcode128"));// 打印Code128码
            esc.addPrintAndLineFeed();// 打印一维条码

        }

        // 打印二维码
        if (receiptBean.isPrintQrCode()) {

            testStr = "Print QRcode Test:\n";
            esc.addText(testStr);// 打印文字

            esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
            esc.addSelectSizeOfModuleForQRCode((byte) 4);
            esc.addStoreQRCodeData("https://www.baidu.com");
            esc.addPrintQRCode(); // 打印二维码
            esc.addPrintAndLineFeed();
        }

        // 字符集
        if (receiptBean.isPrintCodePage()) {
            // The English table has no Kanji mode step and no font choice. The same bytes array is
            // sent raw before the header and again after the table, bracketing it.
            String text;
            testStr = "CodePage\n";
            esc.addUserCommand(testStr);// 打印文字
            byte[] bytes = {};
            esc.addUserCommand(bytes);
            text = "   ";
            esc.addUserCommand(text);
            for (int i = 0; i < 16; i++) {
                testStr = String.format("", i);
                esc.addUserCommand(testStr);// 打印文字
            }
            esc.addPrintAndLineFeed();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            testStr = String.format("", 32);
            esc.addUserCommand(testStr);
            // The row logic is the same as in the simplified-Chinese receipt: 224 byte values in
            // 14 rows of 16, each byte followed by a space, flushed at each multiple of 16 after
            // 32.
            for (int i = 32; i < 256; i++) {
                if (i != 32 && (i % 16) == 0) {
                    esc.addUserCommand(stream.toByteArray());
                    stream.reset();
                    // 换行
                    esc.addUserCommand("\r\n");
                    testStr = String.format("", i);
                    esc.addUserCommand(testStr);
                }
                stream.write(i);
                stream.write(32);
            }
            // This flushes the last row, 240 to 255, before the closing bytes command.
            esc.addUserCommand(stream.toByteArray());
            esc.addUserCommand(bytes);
            esc.addPrintAndLineFeed();
        }

        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        testStr = TimeUtils.getTime() + "\n";
        esc.addText(testStr);
        esc.addText("** Completed **");// 打印文字
        esc.addPrintAndLineFeed();
        // Four extra lines are fed before the optional cut.
        esc.addPrintAndFeedLines((byte) 4);
        if(receiptBean.isCut()){
            esc.addCutAndFeedPaper((byte)0x00);
        }
        if (receiptBean.isOpenCashBox()) {
            //打开钱箱
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
        }

        // 关闭双色打印模式
        if (receiptBean.getTwoColorPrint()) {
            // When two-colour printing is enabled, double-colour mode is switched off before the
            // final reset.
            esc.addDisableDoubleColorMode();
        }
        // The reset is the last command, so it runs after the cut and drawer pulse.
        esc.addInitializePrinter();
        return esc.getCommand();
    }


    /**
     * Traditional-Chinese receipt that follows the same section order as the simplified-Chinese
     * one. Every addText call passes an explicit charset name as its second argument. There are no
     * two-colour commands, and the code page table has no Kanji mode switching around it.
     */
    public static Vector<Byte> getReceiptTraditionaleChinese(String printContent) {
        //打印参数获取
        ReceiptBean receiptBean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        if (receiptBean==null){
            receiptBean=new ReceiptBean();
        }

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE
                .OFF);
        esc.addText(printContent + "", "");
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        // 打印设备信息
        if (receiptBean.isPrintDevicesInfo()) {
            if (Printer.getInstance().getPortManager() != null) {
                PrinterDevices printerDevices = Printer.getInstance().getPortManager().getPrinterDevices();
                if (printerDevices != null) {
                    esc.addText("" + printerDevices.toString(), "");
                }
            }
        }
        esc.addPrintAndLineFeed();
        // 对齐方式测试
        String testStr = "打印對齊方式測試:\n";
        // All text in this method goes through the two-argument addText, so the charset name
        // chosen there controls how each string becomes bytes.
        esc.addText(testStr, "");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        testStr = "";
        esc.addText(testStr, "");
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = "";
        esc.addText(testStr, "");
        esc.addPrintAndLineFeed();
        // 打印右对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        testStr = "";
        esc.addText(testStr, "");
        esc.addPrintAndLineFeed();
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        //打印图片
        if (receiptBean.isPrintBitmap()){
            // 打印图片
            Bitmap b = BitmapFactory
                    .decodeResource(App.getContext().getResources(),
                                    R.mipmap.ic_priter);
            if (receiptBean.isPrintRasterBitmap()) {// 打印图片
                String tip = "";
                esc.addText(tip, "");// 打印文字
                esc.drawImage(b, 384);
                esc.addPrintAndLineFeed();
            }

            if (receiptBean.isPrintBitmapMode()) {
                int densityIndex = receiptBean.getBitmapDensity();
                // Each branch carries its own label, so no string array is indexed here either. An
                // unmatched densityIndex adds only the reset.
                esc.addInitializePrinter();
                if (densityIndex == 0) {
                    String testStr1 = String.format("");
                    esc.addText(testStr1, "");// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 0, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 1) {
                    String testStr1 = String.format("");
                    esc.addText(testStr1, "");// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic8PxPoint(b, 1, 192));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 2) {
                    String testStr1 = String.format("");
                    esc.addText(testStr1, "");// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 32, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                } else if (densityIndex == 3) {
                    String testStr1 = String.format("");
                    esc.addText(testStr1, "");// 打印文字
                    esc.addSetLineSpacing((byte) 0);
                    esc.addUserCommand(EscCommand.pic2PxPoint(b, 33, 384));
                    esc.addPrintAndLineFeed();
                    esc.addSelectDefualtLineSpacing();
                }
            }
        }
        // This feed runs whether or not any image was printed.
        esc.addPrintAndLineFeed();

        // 打印一维条码
        if (receiptBean.isPrintBarCode()) {
            String testStr1 = "";
            esc.addText(testStr1, "");// 打印文字
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 60);
            esc.addSetBarcodeWidth((byte) 2);
            esc.addCODE128(esc.genCodeB("barcode128"));// 打印Code128码
            esc.addPrintAndLineFeed();// 打印一维条码
        }
        // 打印二维码
        if (receiptBean.isPrintQrCode()) {
            String testStr1 = "";
            esc.addText(testStr1, "");// 打印文字

            esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
            esc.addSelectSizeOfModuleForQRCode((byte) 4);
            esc.addStoreQRCodeData("https://www.baidu.com");
            esc.addPrintQRCode(); // 打印二维码
            esc.addPrintAndLineFeed();
        }

        // Two feeds here, against one in the simplified-Chinese receipt, leave extra space before
        // the font and table sections.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addPrintAndLineFeed();
        esc.addPrintAndLineFeed();

        //打印点阵库
        if (receiptBean.isPrintFont()) {
            String testStr1 = "";
            esc.addText(testStr1, "");// 打印文字
            // The asset bytes are appended unchanged, with no parsing by this code.
            esc.addUserCommand(FileUtils.getAssetsFile(""));
            esc.addPrintAndLineFeed();
        }

        // 字符集
        if (receiptBean.isPrintCodePage()) {
            String text;
            // As in the English receipt, the same bytes array is sent raw before the header and
            // after the table.
            byte[] bytes = {};
            esc.addUserCommand(bytes);
            text = "   ";
            esc.addUserCommand(text);

            for (int i = 0; i < 16; i++) {
                testStr = String.format("", i);
                esc.addUserCommand(testStr);// 打印文字
            }
            esc.addPrintAndLineFeed();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            testStr = String.format("", 32);
            esc.addUserCommand(testStr);
            for (int i = 32; i < 256; i++) {
                if (i != 32 && (i % 16) == 0) {
                    esc.addUserCommand(stream.toByteArray());
                    stream.reset();
                    // 换行
                    esc.addUserCommand("\r\n");
                    testStr = String.format("", i);
                    esc.addUserCommand(testStr);
                }
                stream.write(i);
                stream.write(32);
            }
            // This flushes the final row, 240 to 255, after the loop.
            esc.addUserCommand(stream.toByteArray());
            esc.addUserCommand(bytes);
            esc.addPrintAndLineFeed();
        }


        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = TimeUtils.getTime() + "\n";
        esc.addText(testStr, "");
        testStr = "";
        esc.addText(testStr, "");// 打印文字
        esc.addPrintAndLineFeed();
        // Four lines are fed after the closing text, before the optional cut.
        esc.addPrintAndFeedLines((byte) 4);

        if(receiptBean.isCut()){
            esc.addCutAndFeedPaper((byte)0x00);
        }
        if (receiptBean.isOpenCashBox()) {
            //打开钱箱
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
        }


        // The closing reset restores default modes for the next job.
        esc.addInitializePrinter();
        return esc.getCommand();
    }

    /**
     * Returns a newly allocated byte array on each call. getBlueToothInfo appends it raw when
     * isSelfTest is true.
     */
    public static byte[] getEscSelfTest() {
        byte[] byte1 = new byte[]{};
        return byte1;
    }

    /**
     * Builds a page with a double-size title, then the given name and the given address, each as a
     * text line followed by a QR code of the same value. Unlike the Vector<Byte> builders, it
     * returns plain bytes, converted by SDKUtils. A null name or address prints as "null" in its
     * text line.
     */
    public static byte[] getBlueToothInfo(String title, String name, String address,
                                          boolean isSelfTest) {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(title);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        // The size is reset to 1x1 after the title, so the labels and QR codes below print at
        // normal size.
        esc.addPrintAndLineFeed();

        esc.addText("BT NAME:" + name);
        esc.addPrintAndLineFeed();
        // Error correction and module size are set again before each code, so each QR block is
        // complete on its own and either can be removed without changing the other.
        esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
        esc.addSelectSizeOfModuleForQRCode((byte) 4);
        // The stored data must come before addPrintQRCode, which prints whatever the symbol buffer
        // currently holds.
        esc.addStoreQRCodeData(name);
        esc.addPrintQRCode(); // 打印二维码
        esc.addPrintAndLineFeed();

        esc.addText("BT MAC:" + address);
        esc.addPrintAndLineFeed();
        esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
        esc.addSelectSizeOfModuleForQRCode((byte) 4);
        esc.addStoreQRCodeData(address);
        esc.addPrintQRCode(); // 打印二维码
        esc.addPrintAndLineFeed();

        // 调试页
        if (isSelfTest) {
            // The self-test bytes are appended after both QR codes, as the last part of the page.
            esc.addUserCommand(EscData.getEscSelfTest());
        }
        return SDKUtils.convertVectorByteToBytes(esc.getCommand());
    }

    /**
     * Convenience overload that always appends the self-test bytes, with isSelfTest set to true.
     */
    public static byte[] getBlueToothInfo(String title, String name, String address) {
        return EscData.getBlueToothInfo(title, name, address, true);
    }

    /**
     * Simplified-Chinese receipt like getReceiptChinese, but with no two-colour or QR code
     * sections. When printBitmap is on, the image always goes out through pic8PxPoint mode 0,
     * whatever the raster and density settings say.
     */
    public static Vector<Byte> getAcupunctureChinese(String printContent) {
        //打印参数获取
        ReceiptBean receiptBean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        if (receiptBean==null){
            receiptBean=new ReceiptBean();
        }
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER); //设置对齐方式
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(printContent + "");
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        // 打印设备信息
        if (receiptBean.isPrintDevicesInfo()) {
            if (Printer.getInstance().getPortManager() != null) {
                PrinterDevices printerDevices = Printer.getInstance().getPortManager().getPrinterDevices();
                if (printerDevices != null) {
                    esc.addText("" + printerDevices.toString());
                }
            }
        }

        esc.addPrintAndLineFeed();
        String testStr = "打印对齐方式测试:\n";
        esc.addText(testStr);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        // 打印右对齐
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        //打印图片
        if (receiptBean.isPrintBitmap()) {
            // Zero line spacing keeps the 8-dot image bands contiguous. This branch sends no
            // default-spacing command afterwards, so the setting stays in effect until a later
            // reset.
            esc.addSetLineSpacing((byte) 0);

            String tip = "";
            esc.addText(tip);// 打印文字
            Bitmap b = BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.ic_priter);
            // The mode is fixed at 0 with 192 as the last argument, the same call as density index
            // 0 in the other receipts.
            esc.addUserCommand(EscCommand.pic8PxPoint(b, 0, 192));
            esc.addPrintAndLineFeed();
        }

        esc.addPrintAndLineFeed();

        // 打印一维条码
        if (receiptBean.isPrintBarCode()) {
            testStr = "";
            esc.addText(testStr);// 打印文字
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 60);
            esc.addSetBarcodeWidth((byte) 2);
            // The barcode block is identical to the simplified-Chinese receipt: HRI below, height
            // 60, width 2, data prepared for code set B.
            esc.addCODE128(esc.genCodeB("barcode128"));// 打印Code128码
            esc.addPrintAndLineFeed();// 打印一维条码
        }

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addPrintAndLineFeed();

        //打印点阵库
        if (receiptBean.isPrintFont()) {
            String testStr1 = "";
            esc.addText(testStr1);// 打印文字
            esc.addUserCommand(FileUtils.getAssetsFile("GB18030.bin"));
            esc.addPrintAndLineFeed();
        }
        // 字符集
        if (receiptBean.isPrintCodePage()) {
            String testStr1;
            // This is the same Kanji-off code page table as in getReceiptChinese. Chinese mode is
            // restored after the last row.
            esc.addCancelKanjiMode();
            if (receiptBean.getCodePageFont() == 0) {
                testStr1 = "CodePage(Font A)\n";
                esc.addUserCommand(testStr1);// 打印文字
                esc.addSelectCharacterFont(EscCommand.FONT.FONTA);
            } else {
                testStr1 = "CodePage(Font B)\n";
                esc.addUserCommand(testStr1);// 打印文字
                esc.addSelectCharacterFont(EscCommand.FONT.FONTB);
            }

            String text = "   ";
            esc.addUserCommand(text);
            for (int i = 0; i < 16; i++) {
                testStr1 = String.format("", i);
                esc.addUserCommand(testStr1);// 打印文字
            }
            esc.addPrintAndLineFeed();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            testStr1 = String.format("", 32);
            esc.addUserCommand(testStr1);
            // The same row loop as before: 14 rows of 16 bytes from 32 to 255, each byte followed
            // by a space.
            for (int i = 32; i < 256; i++) {
                if (i != 32 && (i % 16) == 0) {
                    esc.addUserCommand(stream.toByteArray());
                    stream.reset();
                    // 换行
                    esc.addUserCommand("\r\n");
                    testStr1 = String.format("", i);
                    esc.addUserCommand(testStr1);
                }
                stream.write(i);
                stream.write(32);
            }
            // This flushes the last buffered row before Kanji mode is turned back on.
            esc.addUserCommand(stream.toByteArray());
            esc.addSelectKanjiMode();
            esc.addPrintAndLineFeed();
        }


        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        testStr = TimeUtils.getTime() + "\n";
        esc.addText(testStr);
        testStr = "";
        esc.addText(testStr);// 打印文字
        esc.addPrintAndLineFeed();
        // Four lines are fed after the closing text, before the optional cut.
        esc.addPrintAndFeedLines((byte) 4);

        if(receiptBean.isCut()){
            esc.addCutAndFeedPaper((byte)0x00);
        }
        if (receiptBean.isOpenCashBox()) {
            //打开钱箱
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
        }

        // The closing reset restores default modes for the next job.
        esc.addInitializePrinter();
        return esc.getCommand();
    }


    /**
     * Stores nv.bmp and nv2.bmp from assets as NV bit images. Their order in the array is the
     * numbering that printNVBitmap relies on when it prints images 1 and 2.
     */
    public static Vector<Byte> downloadBitmap(Context context) {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        // getPhoto returns null for an asset it cannot open or decode, and that null goes into the
        // array unchanged.
        Bitmap nv1 = getPhoto("nv.bmp");
        Bitmap nv2 = getPhoto("nv2.bmp");
        Bitmap[] bitmaps = new Bitmap[]{nv1, nv2};
        esc.addDownloadNvBitImage(bitmaps);

        return esc.getCommand();
    }

    /**
     * Decodes an asset image into a Bitmap. try-with-resources closes the stream on every path. An
     * IOException is printed and null is returned, and BitmapFactory.decodeStream also returns
     * null for data it cannot decode, so callers must be ready for null.
     */
    public static Bitmap getPhoto(String path) {
        Bitmap bitmap = null;
        AssetManager am = App.getContext().getAssets();
        try (InputStream is = am.open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Prints the stored NV images by number, 1 and then 2, each with mode byte 0. downloadBitmap
     * must have stored them before these commands reach the printer.
     */
    public static Vector<Byte> printNVBitmap(Context context) {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        // The numbers follow the order of the array passed to addDownloadNvBitImage in
        // downloadBitmap.
        esc.addPrintNvBitmap((byte) 1, (byte) 0);
        esc.addPrintNvBitmap((byte) 2, (byte) 0);
        return esc.getCommand();
    }


    //签名
    public static Vector<Byte> sign() {
        // Builds a job in which the descs and data arrays are appended unchanged, in that order,
        // between two text commands. The bytes are passed through with no encoding step in this
        // builder.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        String str = "";
        esc.addText(str);
        byte[] descs = {};
        byte[] data = {};

        esc.addUserCommand(descs);
        esc.addUserCommand(data);
        esc.addUserCommand(new byte[]{});
        str = "";
        esc.addText(str);// 打印文字
        esc.addPrintAndLineFeed();
        return esc.getCommand();
    }

    //泰文测试
    public static Vector<Byte> testThai() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        // cutPage is a two-byte raw command built by hand and appended as the very last step,
        // after all the encoded text.
        byte[] cutPage = new byte[2];
        cutPage[0] = 0x1C;
        cutPage[1] = 0x26;
        byte[] data = {};
        esc.addUserCommand(data);
        esc.addUserCommand(new byte[]{});

        esc.addUserCommand("");
        // Each getBytes call has its own try block, so an unsupported charset name drops only that
        // one piece of text. The exception is printed and building continues with the next
        // command.
        try {
            esc.addUserCommand("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        esc.addUserCommand("ISO 8859-11:\n");
        try {
            // x-iso-8859-11 is a Java extended charset name. If the runtime does not provide it,
            // the catch below runs and this text is left out.
            esc.addUserCommand("".getBytes("x-iso-8859-11"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        esc.addUserCommand(cutPage);
        return esc.getCommand();
    }


    /**
     * Builds a sample parking receipt with fixed wording. receiptUrl is printed first only when
     * non-empty (TextUtils.isEmpty treats null the same as empty). The StopCar.bin asset bytes are
     * then sent raw, before the reset and layout commands.
     */
    public static Vector<Byte> getSmartStopCar(String receiptUrl) {
        EscCommand esc = new EscCommand();
        if (!TextUtils.isEmpty(receiptUrl)) {
            esc.addText("" + receiptUrl + "\n");// 打印文字
        }
        //点阵表文件 需要点阵加载
        esc.addUserCommand(FileUtils.getAssetsFile("StopCar.bin"));
        // The reset comes after the URL text and font file bytes, so the layout commands that
        // follow start from default modes.
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("");
        // The size is set back to 1x1 after the title, so the body lines print at normal size.
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("收费单位：示例单位\n");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("停车时长：2小时23分59秒\n");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("本次应付金额：9.0元\n");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        // The text is centred from here to the end; the closing reset restores default
        // justification for the next job.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("邀您关注微信公众号：示例账号\n");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字
        esc.addText("");// 打印文字

        esc.addInitializePrinter();
        return esc.getCommand();
    }


    /**
     * Prints MaxiCode test symbols in five modes, i = 50 to 54, with each value cast to the mode
     * byte and shown in its label. The passes are: a plain pass, the same five under left, centre
     * and right justification, a pass with longer data, one rotated 90 degrees and one in reverse
     * mode, then a feed and a cut.
     */
    public static Vector<Byte> getMaxiCode() {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndLineFeed();
        for (int i = 50; i < 55; i++) {
            // Each iteration of the plain pass starts with a reset, so no setting from the
            // previous symbol carries over.
            esc.addInitializePrinter();
            esc.addText("MaxiCode 模式:" + i + "\n");
            esc.addSelectMaxiCodeMode((byte) i);
            // The mode is selected first, then the data is stored in the symbol buffer, and
            // addPrintMaxiCode prints what was stored.
            esc.addStoreMaxiCodeData("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN");
            esc.addPrintMaxiCode();
            esc.addPrintAndLineFeed();
        }


        // j = 0, 1 and 2 select left, centre and right in turn. The chosen justification stays set
        // for all five symbols of that pass.
        for (int j = 0; j < 3; j++) {

            if (j == 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addText("LEFT:\n");
            }
            if (j == 1) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText("CENTER:\n");
            }
            if (j == 2) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("RIGHT:\n");
            }
            for (int i = 50; i < 55; i++) {

                esc.addText("MaxiCode 模式:" + i + "\n");
                esc.addSelectMaxiCodeMode((byte) i);
                esc.addStoreMaxiCodeData("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN");
                esc.addPrintMaxiCode();
                esc.addPrintAndLineFeed();
            }
        }

        // This reset returns justification to its default after the right-aligned pass.
        esc.addInitializePrinter();
        for (int i = 50; i < 55; i++) {

            esc.addText("MaxiCode 模式:" + i + "\n93 byte\n");
            esc.addSelectMaxiCodeMode((byte) i);
            // The data is the 46-character run from '!' to 'N' written twice, plus a final 'A': 46
            // + 46 + 1 = 93 characters, which matches the label.
            esc.addStoreMaxiCodeData("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNA");
            esc.addPrintMaxiCode();
            esc.addPrintAndLineFeed();
        }
        // Rotation is switched on for this pass only and switched off right after it, before
        // reverse mode is turned on for the last pass.
        esc.addTurn90ClockWiseRotatin(EscCommand.ENABLE.ON);
        esc.addText("");
        for (int i = 50; i < 55; i++) {

            esc.addText("MaxiCode 模式:" + i + "\n93 byte\n");
            esc.addSelectMaxiCodeMode((byte) i);
            esc.addStoreMaxiCodeData("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN");
            esc.addPrintMaxiCode();
            esc.addPrintAndLineFeed();
        }
        esc.addTurn90ClockWiseRotatin(EscCommand.ENABLE.OFF);
        esc.addTurnReverseModeOnOrOff(EscCommand.ENABLE.ON);
        esc.addText("");
        for (int i = 50; i < 55; i++) {

            esc.addText("MaxiCode 模式:" + i + "\n93 byte\n");
            esc.addSelectMaxiCodeMode((byte) i);
            esc.addStoreMaxiCodeData("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN");
            esc.addPrintMaxiCode();
            esc.addPrintAndLineFeed();
        }
        esc.addPrintAndLineFeed();
        // A cut with feed argument 0 ends the job; no closing reset follows it.
        esc.addCutAndFeedPaper((byte) 0x00);

        return esc.getCommand();
    }

    /**
     * Prints the code page table twice, headed FontA and FontB, then the raw two-byte cutPage
     * command and a cut. Both tables use the same row layout as the receipts: bytes 32 to 255 in
     * 14 rows of 16, each followed by a space.
     */
    public static Vector<Byte> getCodePage() throws IOException {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndLineFeed();
        String text;
        byte[] bytes = {};
        byte[] cutPage = new byte[2];
        cutPage[0] = 0x1C;
        cutPage[1] = 0x26;

        esc.addUserCommand(bytes);
        esc.addText("FontA\n");
        esc.addUserCommand(bytes);
        text = "   ";
        esc.addUserCommand(text);
        for (int i = 0; i < 16; i++) {
            text = String.format("", i);
            esc.addUserCommand(text);
        }
        esc.addPrintAndLineFeed();
        // 跳过0和10因为是NUL和LF两个命令，会导致乱码

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        text = String.format("", 32);
        esc.addUserCommand(text);
        // Each multiple of 16 after 32 flushes the buffered row, writes CRLF and the next row
        // label. For example, i = 48 flushes bytes 32 to 47.
        for (int i = 32; i < 256; i++) {
            if ((i != 32) && (i % 16) == 0) {
                esc.addUserCommand(stream.toByteArray());
                stream.reset();
                // 换行
                esc.addUserCommand("\r\n");
                text = String.format("", i);
                esc.addUserCommand(text);
            }
            if (i == 10) {
                continue;
            }
            stream.write(i);
            stream.write(32);
        }
        // This flushes the last FontA row, 240 to 255, which the loop itself never flushes.
        esc.addUserCommand(stream.toByteArray());
        // The reset is needed because the same stream is reused for the FontB table. Without it,
        // the last FontA row would be written again at the start of the first FontB row.
        stream.reset();
        esc.addPrintAndLineFeed();

        esc.addText("FontB\n");// 打印文字
        esc.addUserCommand(bytes);
        text = "   ";
        esc.addUserCommand(text);
        for (int i = 0; i < 16; i++) {
            text = String.format("", i);
            esc.addUserCommand(text);// 打印文字
        }
        esc.addPrintAndLineFeed();
        text = String.format("", 32);
        esc.addUserCommand(text);
        for (int i = 32; i < 256; i++) {
            if ((i != 32) && (i % 16) == 0) {
                esc.addUserCommand(stream.toByteArray());
                stream.reset();
                // 换行
                esc.addUserCommand("\r\n");
                text = String.format("", i);
                esc.addUserCommand(text);
            }
            if (i == 10) {
                continue;
            }
            stream.write(i);
            stream.write(32);
        }
        // This flushes the last FontB row before the closing feed.
        esc.addUserCommand(stream.toByteArray());
        esc.addPrintAndLineFeed();
        // The hand-built two-byte cutPage command is sent before the final feed and cut.
        esc.addUserCommand(cutPage);
        esc.addPrintAndLineFeed();
        esc.addCutAndFeedPaper((byte) 0x00);

        return esc.getCommand();
    }

}
