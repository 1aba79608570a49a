/*
 * Guards entry to TestActivity with a password screen. On confirm, the trimmed input is checked in
 * order: empty input gives one toast and any non-matching value gives an error toast. The matching
 * value stores true under "PASSWORD" in the "PassWord" preferences, starts TestActivity and closes
 * this screen. The back arrow and the back key only close it.
 */
package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.util.SharedPreferencesUtil;
import com.fenlabex.printertools.util.Utils;

public class PassWordActivity extends Activity implements View.OnClickListener {

    TextView title_back, title_text;//返回按钮
    private EditText ed_Password;//密码
    private Button btn_ConfirmPassword;//确定密码 按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        InitView();
    }

    private void InitView() {
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getResources().getString(R.string.PassWord));
        btn_ConfirmPassword = (Button) findViewById(R.id.btn_ConfirmPassword);
        btn_ConfirmPassword.setOnClickListener(this);
        ed_Password = (EditText) findViewById(R.id.ed_Password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ConfirmPassword:
                CheckPassword();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    //检查密码是否正确
    private void CheckPassword() {
        // Trimming means surrounding spaces are ignored: " abc " is compared as "abc".
        String password = ed_Password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Utils.toast(this, getString(R.string.str_password_empty));
        } else if (!password.equals("000000")) {
            Utils.toast(this, getString(R.string.str_password_error));
        } else if (password.equals("000000")) {
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstantiation(this, "PassWord");
            // The true flag is written before TestActivity starts, so it is in place when that
            // screen opens.
            sharedPreferencesUtil.putBoolean("PASSWORD", true);
            Intent intent = new Intent(this, TestActivity.class);
            startActivity(intent);
            // Finishing means that pressing back in TestActivity does not return to the password
            // screen.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after closing, so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
