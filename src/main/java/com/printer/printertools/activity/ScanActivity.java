/*
 * Shows one scan verdict from intent extras: the product model, outer box barcode and beer
 * barcode, plus the scanned result. The view starts red with an error icon and switches to green
 * when the result matches either barcode. The device vibrates once, and the page closes itself
 * after seven seconds or when a button is pressed; rescan finishes with RESULT_OK.
 */
package com.printer.printertools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.printer.printertools.R;

public class ScanActivity extends Activity {
    private TextView tv_beer, tv_close, tv_model, tv_outer_box, tv_scan_result;
    private ImageView iv_result;
    private Button btn_rescan;

    /**
     * Filled from the model, outerBoxBarcode, beerBarcode and result extras in onCreate.
     */
    String beer, model, outer_box, result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan);

        initView();

        Intent intent = getIntent();
        model = intent.getStringExtra("model");
        outer_box = intent.getStringExtra("outerBoxBarcode");
        beer = intent.getStringExtra("beerBarcode");
        result = intent.getStringExtra("result");

        tv_model.setText((model));
        tv_outer_box.setText(outer_box);
        tv_beer.setText(beer);
        tv_scan_result.setText(result);

        // The failure look is applied first; the checks below repaint it green only on a match.
        tv_scan_result.setTextColor(Color.parseColor("#FF0000"));
        iv_result.setBackgroundResource(R.drawable.ic_error);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One 500 ms vibration on every opening, for both matches and mismatches.
        vibrator.vibrate(500);

        // Matching the outer box code colours that line; if the result also equals the beer code,
        // both lines turn green.
        if (result.equals(outer_box)) {
            tv_outer_box.setTextColor(Color.parseColor("#00FF00"));
            tv_scan_result.setTextColor(Color.parseColor("#00FF00"));
            iv_result.setBackgroundResource(R.drawable.ic_correct);
        }

        if (result.equals(beer)) {
            tv_beer.setTextColor(Color.parseColor("#00FF00"));
            tv_scan_result.setTextColor(Color.parseColor("#00FF00"));
            iv_result.setBackgroundResource(R.drawable.ic_correct);
        }

        // 7秒后自动关闭
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(153).sendToTarget();
            }
        }, 7000);

    }

    private void initView() {
        iv_result = findViewById(R.id.iv_result);
        tv_model = findViewById(R.id.tv_produce_model);
        tv_outer_box = findViewById(R.id.tv_outer_box);
        tv_beer = findViewById(R.id.tv_beer);
        tv_scan_result = findViewById(R.id.tv_scan_result);

        tv_close = findViewById(R.id.tv_close);
        // Closes without setting a result, so the caller receives Android's default
        // RESULT_CANCELED.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_rescan = findViewById(R.id.btn_rescan);
        // RESULT_OK with an empty intent tells the caller to scan again.
        btn_rescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main looper and only reacts to code 153, closing the page after the delayed
     * post.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 关闭扫描结果页
                case 153:
                    finish();
                    break;
            }
        }
    };
}
