package com.printer.printertools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ListView;
import android.widget.TextView;

import com.gprinter.io.PortManager;
import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.widget.SettingSwitchItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.PrinterStandIn;

/**
 * Factory mode: the Print tab's NFC button opens the write screen for the connected Bluetooth printer; a
 * tapped tag gets the printer's name and MAC as NDEF, and tapping that tag on the main screen connects to the
 * same printer. A locked tag, a tag too small and a tag without NDEF are refused; a tag made read-only is then refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.BluetoothDeviceShadow.class)
public class NFCWriteActivityTest {

    private final PrinterStandIn printer = new PrinterStandIn(Command.ESC);

    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    public void writesConnectedPrinterToTagAndTagConnectsToIt() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        AppTestSupport.saveFactoryMode(true);
        printer.attachBluetooth();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.mac)).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        MainActivity main = AppTestSupport.startMain();
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);

        // the user picks the printer in the Bluetooth list
        main.findViewById(R.id.tvBlueTooth).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra(ConstantsString.BLUETOOTH_MAC, printer.mac));
        AppTestSupport.idleUntil("connection", 10000, () -> Printer.getPortManager() != null && Printer.getPrinterCommand() != null);

        main.findViewById(R.id.btn_nfc).performClick();
        NFCWriteActivity write = Robolectric.buildActivity(NFCWriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TagStandIn tag = new TagStandIn(137, true);
        tap(write, tag);
        assertEquals(R.drawable.ic_correct, shadowOf(write.findViewById(R.id.iv_result).getBackground()).getCreatedFromResId());
        assertEquals(1, tag.message.getRecords().length);
        assertArrayEquals("application/vnd.bluetooth.ep.oob".getBytes(), tag.message.getRecords()[0].getType());

        // refused: a locked tag, one too small for the message, one without NDEF
        tap(write, new TagStandIn(137, false));
        assertEquals(write.getString(R.string.nfc_only_write), text(write, R.id.tv_result));
        TagStandIn small = new TagStandIn(8, true);
        tap(write, small);
        assertEquals(write.getString(R.string.nfc_write_fail2, tag.message.getByteArrayLength(), 8), text(write, R.id.tv_result));
        assertNull(small.message);
        tap(write, null);
        assertEquals(write.getString(R.string.nfc_write_fail) + write.getString(R.string.nfc_no_support_ndef), text(write, R.id.tv_result));

        // "Make the tag read-only": the tag takes the lock after the write, and the next write to it is refused
        ((SettingSwitchItem) write.findViewById(R.id.ssiOnlyRead)).setCheck(true);
        TagStandIn locking = new TagStandIn(137, true);
        tap(write, locking);
        assertEquals(write.getString(R.string.nfc_only_read_result_success), text(write, R.id.tv_only_read_result));
        tap(write, locking);
        assertEquals(write.getString(R.string.nfc_only_write), text(write, R.id.tv_result));
        write.findViewById(R.id.tv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(write.isFinishing());

        // back on the main screen the written tag offers the printer and connects to it anew
        PortManager first = Printer.getPortManager();
        int before = printer.received().length;
        tap(main, tag);
        ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_nfc);
        assertEquals(1, devices.getAdapter().getCount());
        shadowOf(devices).performItemClick(0);
        AppTestSupport.idleUntil("connection from the tag", 10000,
                () -> Printer.getPortManager() != first && Printer.getPrinterCommand() != null);
        assertEquals(printer.mac, Printer.getPortManager().getPrinterDevices().getMacAddress());
        assertTrue(printer.received().length > before);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the phone's NFC service handing a tapped tag (null: one without NDEF) to the activity in front */
    private static void tap(Activity activity, TagStandIn tag) {
        Tag tapped = tag != null ? tag.tag() : new Tag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{TagTechnology.NFC_A},
                new Bundle[]{new Bundle()}, 1, 0, null);
        Intent intent = new Intent(activity, activity.getClass()).setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tapped);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        ShadowLooper.idleMainLooper();
    }

    /** an NDEF-formatted tag as the phone's NFC service shows it: its message kept here, in memory */
    static final class TagStandIn implements INfcTag {
        NdefMessage message;
        private final int maxSize;
        private boolean writable;

        TagStandIn(int maxSize, boolean writable) {
            this.maxSize = maxSize;
            this.writable = writable;
        }

        Tag tag() {
            Bundle ndef = new Bundle();
            ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, maxSize);
            ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
            ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
            Tag tag = new Tag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0, this);
            // what Ndef.connect() does on a phone; Robolectric's BasicTagTechnology shadow only keeps a flag
            tag.setConnectedTechnology(TagTechnology.NDEF);
            return tag;
        }

        @Override public int connect(int handle, int technology) { return 0; }
        @Override public int reconnect(int handle) { return 0; }
        @Override public int[] getTechList(int handle) { return new int[]{TagTechnology.NDEF}; }
        @Override public boolean isNdef(int handle) { return true; }
        @Override public boolean isPresent(int handle) { return true; }
        @Override public TransceiveResult transceive(int handle, byte[] data, boolean raw) { return null; }
        @Override public NdefMessage ndefRead(int handle) { return message; }

        /** -1: ErrorCodes.ERROR_IO, what a tag answers to a message past its size */
        @Override
        public int ndefWrite(int handle, NdefMessage msg) {
            if (!writable || msg.getByteArrayLength() > maxSize) {
                return -1;
            }
            message = msg;
            return 0;
        }

        @Override public int ndefMakeReadOnly(int handle) { writable = false; return 0; }
        @Override public boolean ndefIsWritable(int handle) { return writable; }
        @Override public int formatNdef(int handle, byte[] key) { return -1; }
        @Override public Tag rediscover(int handle) { return null; }
        @Override public int setTimeout(int technology, int timeout) { return 0; }
        @Override public int getTimeout(int technology) { return 0; }
        @Override public void resetTimeouts() { }
        @Override public boolean canMakeReadOnly(int ndefType) { return true; }
        @Override public int getMaxTransceiveLength(int technology) { return 253; }
        @Override public boolean getExtendedLengthApdusSupported() { return false; }
        @Override public boolean isTagUpToDate(long cookie) { return true; }
        @Override public IBinder asBinder() { return null; }
    }
}
