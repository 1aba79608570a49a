/*
 * Shows a short-lived power-state screen chosen by the "POWER_STATE" string extra. "31", "32" and
 * "33" each set a static image and text, "35" starts a frame animation with the charging text, and
 * any other value finishes at once. Whatever the value, a message posted three seconds after
 * onCreate reaches mhandler and finishes the activity. onDestroy stops the animation if one was
 * started.
 */
package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlabex.printertools.R;

public class PowStateActivity extends Activity {
    private ImageView iv_power_state;
    private TextView tv_power_state;
    /**
     * Non-null only after the "35" branch has started it.
     */
    AnimationDrawable animationDrawable;
    String powstate = "";

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 153:
                    finish();//结束窗口
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power_state);

        initView();


        // A missing extra gives null, and a switch on a null String throws NullPointerException.
        powstate = getIntent().getStringExtra("POWER_STATE");
        switch (powstate) {
            case "31":
                iv_power_state.setBackgroundResource(R.mipmap.power_one);
                tv_power_state.setText(getString(R.string.power_one));
                break;
            case "32":
                iv_power_state.setBackgroundResource(R.mipmap.power_two);
                tv_power_state.setText(getString(R.string.power_two));
                break;
            case "33":
                iv_power_state.setBackgroundResource(R.mipmap.power_three);
                tv_power_state.setText(getString(R.string.power_three));
                break;
            case "35":
                iv_power_state.setImageResource(R.drawable.power_animation);
                animationDrawable = (AnimationDrawable) iv_power_state.getDrawable();
                animationDrawable.start();
                tv_power_state.setText(getString(R.string.charging));
                break;
            default:
                // The delayed message below is still posted after this, because finish() does not
                // return from onCreate.
                finish();
                break;
        }

        // Posts a task after 3 * 1000 = 3000 ms that sends what 153, which the handler above
        // handles by finishing.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mhandler.obtainMessage(153).sendToTarget();
            }
        }, 3 * 1000);

    }

    private void initView() {
        iv_power_state = (ImageView) findViewById(R.id.iv_power_state);
        tv_power_state = (TextView) findViewById(R.id.tv_power_state);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation when it was started, then clears the reference.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }
}
