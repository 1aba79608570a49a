/*
 * Builds ZPL command byte streams for two printer test labels, one four inch and one two inch,
 * from the stored ZplBean settings, falling back to a default bean when none is saved. Each
 * builder first emits a setup format of print parameters and label size, then a content format.
 * The four-inch builder may add GB18030 font sample formats. Both may end with a self-test, and
 * each returns the vector of a fresh ZPLCommand. getPhoto supplies the bitmap placed on the
 * four-inch page, and stringToList cuts an asset text into fixed-width lines for the font samples.
 */
package com.printer.printertools.data.print;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.command.ZPLCommand;
import com.gprinter.command.ZPLCommand.Align;
import com.gprinter.command.ZPLCommand.CodeMark;
import com.gprinter.command.ZPLCommand.Font;
import com.gprinter.command.ZPLCommand.MediaType;
import com.gprinter.command.ZPLCommand.Orientation;
import com.gprinter.command.ZPLCommand.PageType;
import com.gprinter.command.ZPLCommand.PrintMode;
import com.gprinter.command.ZPLCommand.Rotation;
import com.printer.mvvm.base.App;
import com.printer.printertools.bean.ZplBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ZplData {

	/**
	 * Builds the four-inch test page; id is printed as a four-digit uppercase hex serial, so id 26
	 * prints as "001A ".
	 */
	public static Vector<Byte> getZPLChinese(int id) {
		ShaPresDataSource pres = ShaPresDataSource.getInstance();
		// Reads the four-inch settings key; a null result means nothing was saved, so a default
		// ZplBean supplies every value.
		ZplBean data = (ZplBean) pres.getParemeter(ConstantsString.FOUR_INCH_ZPL_PARAMETER, ZplBean.class);
		if (data == null) {
			data = new ZplBean();
		}

		ZPLCommand zplCmd = new ZPLCommand();
		zplCmd.addStart();
		zplCmd.addUserCommand("~JSB\r\n");
		zplCmd.addMapClear(CodeMark.Mark_Y);
		// Direction values other than 0 or 1 emit no direction command, so the printer keeps
		// whatever orientation it already has.
		if (data.getDirection() == 0) {
			zplCmd.addPrintDirection(Orientation.Orientation_N);
		} else if (data.getDirection() == 1) {
			zplCmd.addPrintDirection(Orientation.Orientation_I);
		}
		// Speed and density are spliced into the raw commands as plain numbers with no range check
		// here, so stored values reach the printer unchanged.
		zplCmd.addUserCommand("^PR" + data.getSpeed() + "\r\n");// 设置默认速度
		zplCmd.addUserCommand("~SD" + data.getDensity() + "\r\n");// 设置默认浓度
		zplCmd.addPrintMirror(CodeMark.Mark_N);
		// Page types 0, 1 and 2 map to N, Y and M; any other value emits no page type command.
		// Media uses D only for 0 and T for every other value.
		if (data.getPageType() == 0) {
			zplCmd.addPageType(PageType.PageType_N);
		} else if (data.getPageType() == 1) {
			zplCmd.addPageType(PageType.PageType_Y);
		} else if (data.getPageType() == 2) {
			zplCmd.addPageType(PageType.PageType_M);
		}
		if (data.getPageMedia() == 0) {
			zplCmd.addMediaType(MediaType.MediaType_D);
		} else {
			zplCmd.addMediaType(MediaType.MediaType_T);
		}
		// The mode is always T; the tear flag only switches the second argument between Y and N.
		if (data.isTear()) {
			zplCmd.addPrintMode(PrintMode.PrintMode_T, CodeMark.Mark_Y);
		} else {
			zplCmd.addPrintMode(PrintMode.PrintMode_T, CodeMark.Mark_N);
		}
		zplCmd.addTearPosition(0);
		zplCmd.addLabelHome(0, 0);
		zplCmd.addLabelTop(0);
		if (data.isReprint()) {
			zplCmd.addRePrint(CodeMark.Mark_Y);
		} else {
			zplCmd.addRePrint(CodeMark.Mark_N);
		}
		zplCmd.addReversePrint(CodeMark.Mark_N);
		// These fixed sizes close the setup format and fix the test page area that the content
		// coordinates below are laid out in.
		zplCmd.addLabelWidth(804);
		zplCmd.addLabelLength(1368);
		zplCmd.addEnd();

		zplCmd.addStart();
		// The bitmap is stored on the printer under this name, and printDownloadBitmap below
		// recalls it by the same string, so the two names must stay identical.
		zplCmd.addDownloadBitmap(getPhoto("GPRINTER.BMP"), "1111000080000001.GRF", 360);
		zplCmd.addChangeFont("^CFD", 80, 40);
		zplCmd.addFW(ZPLCommand.Rotation.ROTATION_0, ZPLCommand.Align.Align_0);
		zplCmd.addFont(134, 12, "PRINTER TEST");
		// The x position works out to 80 + 144 = 224.
		zplCmd.printDownloadBitmap(80 + 144, 210, "1111000080000001.GRF", 1, 1);
		zplCmd.addChangeFont("^CFD", 40, 20);
		zplCmd.addFontSN(336, 306, String.format("%04X ", id), 1, CodeMark.Mark_Y);// SN
		zplCmd.addChangeFont("^CFD", 40, 20);
		// The x position works out to 80 + 356 = 436; with density 8 and speed 4 the text reads
		// "D8S4".
		zplCmd.addFont(80 + 356, 306, "D" + data.getDensity() + "S" + data.getSpeed());// SN
																						// Speed
																						// &
																						// Density

		zplCmd.addUserCommand(
				"^BY3,2.0,^FO224,80^B3N,N,80,Y,N^FDGP112XZ1^FS00\n" + "^FO732,80^B3R,N,80,Y,N^FDGP112XZ2^FS\n"
						+ "^FO224,385^B3I,N,80,Y,N^FDGP112XZ3^FS\n" + "^FO20,80^B3B,N,80,Y,N^FDGP112XZ4^FS\n"
						+ "^FO0,485^GB832,0,135,B,0^FS\n" + "^FO0,640^GB38,0,38,B,0^FS\n"
						+ "^FO76,640^GB38,0,38,B,0^FS\n" + "^FO152,640^GB38,0,38,B,0^FS\n"
						+ "^FO228,640^GB38,0,38,B,0^FS\n" + "^FO304,640^GB38,0,38,B,0^FS\n"
						+ "^FO380,640^GB38,0,38,B,0^FS\n" + "^FO456,640^GB38,0,38,B,0^FS\n"
						+ "^FO532,640^GB38,0,38,B,0^FS\n" + "^FO608,640^GB38,0,38,B,0^FS\n"
						+ "^FO684,640^GB38,0,38,B,0^FS\n" + "^FO760,640^GB38,0,38,B,0^FS\n"
						+ "^FO38,678^GB38,0,38,B,0^FS\n" + "^FO114,678^GB38,0,38,B,0^FS\n"
						+ "^FO190,678^GB38,0,38,B,0^FS\n" + "^FO266,678^GB38,0,38,B,0^FS\n"
						+ "^FO342,678^GB38,0,38,B,0^FS\n" + "^FO418,678^GB38,0,38,B,0^FS\n"
						+ "^FO494,678^GB38,0,38,B,0^FS\n" + "^FO570,678^GB38,0,38,B,0^FS\n"
						+ "^FO646,678^GB38,0,38,B,0^FS\n" + "^FO722,678^GB38,0,38,B,0^FS\n"
						+ "^FO798,678^GB38,0,38,B,0^FS\n" + "^FO0,716^GB38,0,38,B,0^FS\n"
						+ "^FO76,716^GB38,0,38,B,0^FS\n" + "^FO152,716^GB38,0,38,B,0^FS\n"
						+ "^FO228,716^GB38,0,38,B,0^FS\n" + "^FO304,716^GB38,0,38,B,0^FS\n"
						+ "^FO380,716^GB38,0,38,B,0^FS\n" + "^FO456,716^GB38,0,38,B,0^FS\n"
						+ "^FO532,716^GB38,0,38,B,0^FS\n" + "^FO608,716^GB38,0,38,B,0^FS\n"
						+ "^FO684,716^GB38,0,38,B,0^FS\n" + "^FO760,716^GB38,0,38,B,0^FS\n"
						+ "^FO38,754^GB38,0,38,B,0^FS\n" + "^FO114,754^GB38,0,38,B,0^FS\n"
						+ "^FO190,754^GB38,0,38,B,0^FS\n" + "^FO266,754^GB38,0,38,B,0^FS\n"
						+ "^FO342,754^GB38,0,38,B,0^FS\n" + "^FO418,754^GB38,0,38,B,0^FS\n"
						+ "^FO494,754^GB38,0,38,B,0^FS\n" + "^FO570,754^GB38,0,38,B,0^FS\n"
						+ "^FO646,754^GB38,0,38,B,0^FS\n" + "^FO722,754^GB38,0,38,B,0^FS\n"
						+ "^FO798,754^GB38,0,38,B,0^FS\n"
						+ "^CFA,40,20^FO2,809^FDABCDEFGHIJKLMNOPQRSTUVWXYZAB0123456789^FS\n"
						+ "^CFB,40,20^FO2,849^FDABCDEFGHIJKLMNOPQRSTUVWX0123456789^FS\n"
						+ "^CFC,40,20^FO2,903^FDABCDEFGHIJKLMNOPQRSTUVWXYZAB0123456789^FS\n"
						+ "^CFE,40,20^FO2,939^FDABCDEFGHIJKLMNOPQRSTUVWXY0123456789^FS\n"
						+ "^CFF,40,20^FO2,981^FDABCDEFGHIJKLMNOPQR0123456789^FS\n"
						+ "^CFG,40,20^FO2,1037^FDABCDEFGHI0123456789^FS\n"
						+ "^CFH,40,20^FO2,1093^FDABCDEFGHIJKLMNOPQRSTUV0123456789^FS\n"
						+ "^CF0,80,40^FO2,1135^FDABCDEFGHIJKLMNOPQRSTUVWXYZABCDE0123456789^FS\n"
						// 汉字功能
						+ "^CW2,E:SIMSUN.FNT^FS^CI26^SEE:GB18030.DAT^FWN,0^A2,70,40^FO2,1215^FD内置简体中文大字库GB18030^FS\n"
						+ "^FWN,0^CFD,80,40^FO130,1295^FD**COMPLETED**^FS\n" + "^GB832,1368,4,B,0^FS\n"
						+ "^PQ1,0,1,Y\n" + "^XZ\n");

		// The raw block above ends with its own ^XZ, so it closes the content format without
		// addEnd. The font samples that follow print as further formats only when this flag is on.
		if (data.isPrintGB18030Font()) {
			zplCmd.addStart();
			// This short format only changes the label length to 608 for the sample pages that
			// follow.
			zplCmd.addLabelLength(608);
			zplCmd.addEnd();
			// Each sample line holds 34 characters.
			int size = 34;
			List<String> dataList = stringToList(size);
			// The three sample blocks differ only in the font file mapped to font 2 and in their
			// title. Each is enabled on its own and prints as a separate format.
			if (data.isPrintGBSIMSUMFont()) {
				zplCmd.addStart();
				zplCmd.addUserCommand("^CW2,E:SIMSUN.FNT^FS\n\n^CI26^SEE:GB18030.DAT\r\n");
				int y = 42;
				// The title sits at y 14, and the lines start at y 42 and step 28 down, so the
				// third line lands at 42 + 2 * 28 = 98. An empty list leaves only the font
				// mapping, with no text.
				if (dataList != null && dataList.size() > 0) {
					zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, 14,
							"简体中文大字库GB18030 SIMSUN.FNT");
					for (int i = 0; i < dataList.size(); i++) {
						zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
						zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, y, dataList.get(i));
						y = y + 28;
					}
				}
				zplCmd.addEnd();
			}
			if (data.isPrintGBGBSYHTFont()) {
				zplCmd.addStart();
				zplCmd.addUserCommand("^CW2,Z:SYHT.FNT^FS\n\n^CI26^SEE:GB18030.DAT\r\n");
				int y = 42;
				if (dataList != null && dataList.size() > 0) {
					zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, 14,
							"简体中文大字库GB18030 SYHT.FNT");
					for (int i = 0; i < dataList.size(); i++) {
						zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
						zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, y, dataList.get(i));
						y = y + 28;
					}
				}
				zplCmd.addEnd();
			}
			if (data.isPrintGBSYHTBDFont()) {
				zplCmd.addStart();
				zplCmd.addUserCommand("^CW2,Z:SYHTBD.FNT^FS\n\n^CI26^SEE:GB18030.DAT\r\n");
				int y = 42;
				if (dataList != null && dataList.size() > 0) {
					zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, 14,
							"简体中文大字库GB18030 SYHTBD.FNT");
					for (int i = 0; i < dataList.size(); i++) {
						zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
						zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 0, y, dataList.get(i));
						y = y + 28;
					}
				}
				zplCmd.addEnd();
			}
			dataList.clear();
		}

		// The self-test is appended after every format, so it runs after the labels are printed.
		if (data.isSelfTest()) {
			zplCmd.addSelfTest();
		}

		// Returns the bytes of every appended command in the order they were added.
		return zplCmd.getCommand();
	}

	/**
	 * 2寸标签 带简体中文 带条码
	 */
	public static Vector<Byte> getZPLTwoInchChinese(int id) {

		ShaPresDataSource pres = ShaPresDataSource.getInstance();
		// Uses its own settings key, so the two-inch settings are stored apart from the four-inch
		// ones.
		ZplBean data = (ZplBean) pres.getParemeter(ConstantsString.TWO_INCH_ZPL_PARAMETER, ZplBean.class);
		if (data == null) {
			data = new ZplBean();
		}

		ZPLCommand zplCmd = new ZPLCommand();
		zplCmd.addStart();
		zplCmd.addUserCommand("~JSB\r\n");
		zplCmd.addMapClear(CodeMark.Mark_Y);
		if (data.getDirection() == 0) {
			zplCmd.addPrintDirection(Orientation.Orientation_N);
		} else if (data.getDirection() == 1) {
			zplCmd.addPrintDirection(Orientation.Orientation_I);
		}
		zplCmd.addUserCommand("^PR" + data.getSpeed() + "\r\n");// 设置默认速度
		zplCmd.addUserCommand("~SD" + data.getDensity() + "\r\n");// 设置默认浓度
		zplCmd.addPrintMirror(CodeMark.Mark_N);
		if (data.getPageType() == 0) {
			zplCmd.addPageType(PageType.PageType_N);
		} else if (data.getPageType() == 1) {
			zplCmd.addPageType(PageType.PageType_Y);
		} else if (data.getPageType() == 2) {
			zplCmd.addPageType(PageType.PageType_M);
		}
		if (data.getPageMedia() == 0) {
			zplCmd.addMediaType(MediaType.MediaType_D);
		} else {
			zplCmd.addMediaType(MediaType.MediaType_T);
		}
		if (data.isTear()) {
			zplCmd.addPrintMode(PrintMode.PrintMode_T, CodeMark.Mark_Y);
		} else {
			zplCmd.addPrintMode(PrintMode.PrintMode_T, CodeMark.Mark_N);
		}
		zplCmd.addTearPosition(0);
		zplCmd.addLabelHome(0, 0);
		zplCmd.addLabelTop(0);
		if (data.isReprint()) {
			zplCmd.addRePrint(CodeMark.Mark_Y);
		} else {
			zplCmd.addRePrint(CodeMark.Mark_N);
		}
		zplCmd.addReversePrint(CodeMark.Mark_N);
		// The label is 440 by 240; the 436 by 236 box with thickness 4 borders it exactly.
		zplCmd.addLabelWidth(440);
		zplCmd.addLabelLength(240);
		zplCmd.addEnd();
		zplCmd.addStart();

		zplCmd.addBox(0, 0, 436, 236, 4);

		// A zero-height box with thickness 4 draws a horizontal rule at y 75, which splits the
		// title strip from the details area below.
		zplCmd.addBox(0, 75, 436, 0, 4);

		//方框竖线
		
		zplCmd.addBox(270, 76, 0, 160, 4);
		
		//方框竖线end

		zplCmd.addUserCommand("^CW2,E:SIMSUN.FNT^FS\n\n^CI26^SEE:GB18030.DAT\r\n");

		// Font 2 is mapped to SIMSUN.FNT just above, so this Chinese title prints in that font.
		zplCmd.addFW(Rotation.ROTATION_0, Align.Align_0);
		zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 48, 48, 116, 20, "斑马测试");
		
	    //方框内容 start
		
		Printer.getInstance();
		// Connection details are printed only when both a port manager and its device object
		// exist; otherwise the details box stays empty apart from the barcode.
		if (Printer.getPortManager()!= null) {
			final PrinterDevices printerDevices = Printer.getPortManager().getPrinterDevices();
			

			if (printerDevices != null){
				
				// The first row shows the connection method name, and the switch adds two detail
				// rows at y 115 and 145.
				zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 24, 24, 20, 85, printerDevices.getConnMethod().toString());
				
				switch (printerDevices.getConnMethod()) {
				
				case BLUETOOTH:
				case BLE_BLUETOOTH:
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 115, "Name " + printerDevices.getBlueName());
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 145, "Mac " + printerDevices.getMacAddress()); 

					break;
				case WIFI:
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 115, "Ip " + printerDevices.getIp()); 
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 145, "Port " + printerDevices.getPort());
					break;
				case USB:
					// Ids print in hex and decimal, so a product id of 4660 prints as "Pid: 1234
					// (4660)".
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 115, "Pid: "+ String.format("%04x", printerDevices.getUsbDevice().getProductId())+" (" + printerDevices.getUsbDevice().getProductId()+")"); 
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 145, "Vid: "+ String.format("%04x", printerDevices.getUsbDevice().getVendorId())+" (" + printerDevices.getUsbDevice().getVendorId()+")"); 
					break;
				case SERIALPORT:
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 115, "Path " + printerDevices.getSerialPortPath());
					zplCmd.addSelectFont(Font.FONT_2, Rotation.ROTATION_0, 20, 20, 10, 145, "BaudRate " + printerDevices.getBaudRate());
					break;
				// Other connection methods print only the method name row.
				default:
					break;
				}
			} 
		}
		
	      //方框内容 end

		zplCmd.addUserCommand("^FO10,150^BCN,N,48,N,N^FD123456^FS00\n");

		// Closes the single content format; unlike the four-inch page, no raw ^XZ is sent here.
		zplCmd.addEnd();
		if (data.isSelfTest()) {
			zplCmd.addSelfTest();
		}
		return zplCmd.getCommand();
	}

	/**
	 * Decodes an asset image into a Bitmap. It returns null when the asset cannot be opened, after
	 * printing the stack trace, or when BitmapFactory cannot decode it. Try-with-resources closes
	 * the stream in every case.
	 */
	public static Bitmap getPhoto(String name) {
		Bitmap mBitmap = null;
		AssetManager am = App.getContext().getAssets();

		try (InputStream is = am.open(name)) {

			mBitmap = BitmapFactory.decodeStream(is);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	/**
	 * Reads the GB18030.bin asset as GB18030 text and splits it into chunks of size characters,
	 * for the four-inch font samples.
	 */
	public static List<String> stringToList(int size) {
		InputStreamReader isr = null;
		BufferedReader br = null;
		String data = "";
		try {
			isr = new InputStreamReader(App.getContext().getResources().getAssets().open("GB18030.bin"), "GB18030");
			br = new BufferedReader(isr);
			String line;
			// readLine strips line breaks, so the lines are joined with no separator into one
			// continuous string.
			while ((line = br.readLine()) != null) {
				data += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (data == null) {
			LogUtils.e("data is null");
			return null;
		}
		List<String> dataList = new ArrayList<String>();
		int index = 0;
		// The loop runs length / size + 1 times, and the last pass takes the remainder. With
		// length 70 and size 34 the chunks are [0,34), [34,68) and [68,70). An exact multiple such
		// as 68 yields a final empty string.
		while (index < (data.length() / size + 1)) {
			if (index == (data.length() / size)) {
				dataList.add(data.substring(index * size, data.length()));
			} else {
				dataList.add(data.substring(index * size, (index + 1) * size));
			}
			index += 1;
		}
		return dataList;
	}
}
