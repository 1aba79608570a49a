/*
 * Shows a power level for about three seconds and then closes itself. onCreate picks an image and
 * label from the POWER_STATE extra, with 0 used when the extra is missing, and posts a delayed
 * message that the handler turns into finish(). onDestroy clears pending messages and stops any
 * running animation.
 */
package com.printer.printertools.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.data.ConstantsString;

public class PowStateActivity extends Activity {

    private ImageView iv_power_state;
    private TextView tv_power_state;
    private TextView tv_power_unit;
    /**
     * Read once from the intent; values 0 to 5 are shown and any other value closes the screen.
     */
    int powState;
    AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power_state);
        initView();
        powState = getIntent().getIntExtra(ConstantsString.POWER_STATE, 0);
        switch (powState) {
            case 0:
                iv_power_state.setBackgroundResource(R.drawable.power_null);
                tv_power_state.setText("0");
                break;
            case 1:
                iv_power_state.setBackgroundResource(R.drawable.power_one);
                tv_power_state.setText("1");
                break;
            case 2:
                iv_power_state.setBackgroundResource(R.drawable.power_two);
                tv_power_state.setText("2");
                break;
            case 3:
                iv_power_state.setBackgroundResource(R.drawable.power_three);
                tv_power_state.setText("3");
                break;
            case 4:
                // Level 4 shows the label 4 but reuses the level 3 image.
                iv_power_state.setBackgroundResource(R.drawable.power_three);
                tv_power_state.setText("4");
                break;
            case 5:
                tv_power_unit.setVisibility(View.GONE);
                // Set as the image rather than the background, because getDrawable() returns the
                // image drawable, which the next line casts and starts.
                iv_power_state.setImageResource(R.drawable.power_animation);
                animationDrawable = (AnimationDrawable) iv_power_state.getDrawable();
                animationDrawable.start();
                tv_power_state.setText(getString(R.string.charging));
                break;
            default:
                // The screen finishes at once, but the delayed close below is still posted.
                finish();
                break;
        }
        // Three seconds after creation, message 153 reaches the handler, which finishes the
        // activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(153).sendToTarget();
            }
        }, 3000);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 153) {
                finish();
            }
        }
    };

    private void initView() {
        iv_power_state = findViewById(R.id.iv_power_state);
        tv_power_state = findViewById(R.id.tv_power_state);
        tv_power_unit = findViewById(R.id.tv_power_unit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the delayed close from reaching an activity that is
        // already destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (animationDrawable != null) {
            // Stopped and cleared only when level 5 started it; for the other levels it stays
            // null.
            animationDrawable.stop();
            animationDrawable = null;
        }
    }
}
