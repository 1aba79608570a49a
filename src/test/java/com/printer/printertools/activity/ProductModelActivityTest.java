package com.printer.printertools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.king.zxing.CaptureActivity;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Factory mode: the Print tab's scan entry opens the product check; the camera (the CaptureActivity stand-in,
 * given a picture of a barcode) reads a code, the result screen shows whether it is one the chosen model expects,
 * and "rescan" opens the camera again. A picture without a code ends the loop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductModelActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("printertools.scan.picture");
    }

    @Test
    public void scansCodesAndComparesWithTheModelsOnes() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.tv_scan).performClick();
        ProductModelActivity product = Robolectric.buildActivity(ProductModelActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) product.findViewById(R.id.sp_model)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2000000002019", text(product, R.id.tv_outer_box));
        assertEquals("2000000002026", text(product, R.id.tv_beer));

        product.findViewById(R.id.btn_scan).performClick();
        ScanActivity match = scan(product, "2000000002026");
        assertEquals("Model B", text(match, R.id.tv_produce_model));
        assertEquals("2000000002026", text(match, R.id.tv_scan_result));
        assertEquals(R.drawable.ic_correct, shadowOf(match.findViewById(R.id.iv_result).getBackground()).getCreatedFromResId());

        // rescan opens the camera again; a code of the other model is shown as wrong
        match.findViewById(R.id.btn_rescan).performClick();
        returnResult(product, match);
        ScanActivity wrong = scan(product, "2000000001012");
        assertEquals(R.drawable.ic_error, shadowOf(wrong.findViewById(R.id.iv_result).getBackground()).getCreatedFromResId());

        // a picture with no code in it: the camera cancels and no result screen opens
        wrong.findViewById(R.id.btn_rescan).performClick();
        returnResult(product, wrong);
        BufferedImage blank = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        assertNull(scan(product, blank));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the camera, started by the screen, sees a barcode of code; the result screen it leads to */
    private ScanActivity scan(ProductModelActivity product, String code) throws Exception {
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 300, 120);
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        return scan(product, image);
    }

    private ScanActivity scan(ProductModelActivity product, BufferedImage picture) throws Exception {
        File file = folder.newFile();
        ImageIO.write(picture, "png", file);
        System.setProperty("printertools.scan.picture", file.getPath());
        ShadowActivity.IntentForResult camera = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera.intent).create().get();
        returnResult(product, capture);
        ShadowActivity.IntentForResult next = shadowOf(product).getNextStartedActivityForResult();
        // (the started list is the app's: the main screen's start of this screen is still in it)
        boolean opened = next != null && next.intent.getComponent().getClassName().equals(ScanActivity.class.getName());
        return opened ? Robolectric.buildActivity(ScanActivity.class, next.intent).setup().get() : null;
    }

    /** hands what a finished screen set as its result back to the screen that started it */
    private static void returnResult(ProductModelActivity product, Activity finished) {
        shadowOf(product).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
