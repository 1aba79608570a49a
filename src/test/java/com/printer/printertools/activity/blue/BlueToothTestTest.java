package com.printer.printertools.activity.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.HomeTabs;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.manager.Printer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.PrinterStandIn;

/**
 * Factory mode: the production test scans for Bluetooth printers, prints to each nearby one once and counts
 * pass and fail; a printer that does not answer within 4 s is given up and the scan goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.BluetoothDeviceShadow.class)
public class BlueToothTestTest {

    private final PrinterStandIn printer = new PrinterStandIn(Command.ESC);

    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    public void printsToEachFoundPrinterOnceAndCountsPassAndFail() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        MainActivity main = AppTestSupport.startMain();
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_home, 1).getView(), R.id.hi_production_test);
        Intent started = shadowOf(main).getNextStartedActivity();
        BlueToothTest test = Robolectric.buildActivity(BlueToothTest.class, started).setup().get();
        printer.attachBluetooth();
        // it asks to turn Bluetooth on; allowed, the scan starts
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Intent enable = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(test).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(test.getString(R.string.stop), text(test, R.id.btn_search));
        assertTrue(adapter.isDiscovering());

        // a printer nearby: printed to once, a pass
        found(test, printer.mac, -50);
        AppTestSupport.idleUntil("a pass", 10000, () -> "1".equals(text(test, R.id.tv_success)));
        assertTrue(printer.received().length > 500);
        AppTestSupport.idleFor(1500);
        // found again: not printed to again; a far one (-70) is not tried
        int printed = printer.received().length;
        found(test, printer.mac, -50);
        found(test, "DC:0D:30:00:00:03", -70);
        AppTestSupport.idleFor(500);
        assertEquals(printed, printer.received().length);
        assertTrue(adapter.isDiscovering());

        // one that cannot be connected (its socket is closed): a fail
        Object standIn = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        BluetoothSocket absent = Shadow.newInstanceOf(BluetoothSocket.class);
        absent.close();
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", absent);
        found(test, "DC:0D:30:00:00:02", -40);
        AppTestSupport.idleUntil("a fail", 10000, () -> "1".equals(text(test, R.id.tv_fail)));
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", standIn);

        // one that never answers: given up after 4 s, and the scan goes on
        ((ShadowBluetoothSocket) Shadow.extract(standIn)).blockConnect();
        found(test, "DC:0D:30:00:00:04", -40);
        assertFalse(adapter.isDiscovering());
        AppTestSupport.idleUntil("the scan again", 6000, adapter::isDiscovering);
        assertEquals("1", text(test, R.id.tv_success));
        assertEquals("1", text(test, R.id.tv_fail));
    }

    /** the broadcast of a discovered printer (major class Imaging) */
    private static void found(BlueToothTest test, String mac, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        test.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        ShadowLooper.idleMainLooper();
    }

    private static String text(BlueToothTest test, int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }
}
