/*
 * Shows a menu of Bluetooth setting rows, each opening its own screen when tapped, plus a back
 * button that finishes the activity. Listeners and titles are set in initData rather than
 * initView, and the pressure row is visible only when the stored settings are in factory mode.
 */
package com.printer.printertools.activity.blue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityBlueFunctionBinding;

public class BlueFunctionActivity extends BaseActivity<ActivityBlueFunctionBinding, BlueFunctionModel> implements View.OnClickListener {
    private Context context;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blue_function;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        context = this;
        // Everything below needs the binding, so it is all skipped if mBinding is null.
        if (mBinding != null) {
            mBinding.title.setBackListen(this);

            mBinding.siBlueTooth.setOnClickListener(this);
            mBinding.siBlueToothDebug.setOnClickListener(this);
            // The debug row title is built by joining two string resources.
            mBinding.siBlueToothDebug.setTitle(context.getString(R.string.set_bluetooth) + context.getString(R.string.command_model));
            mBinding.siBlueNet.setOnClickListener(this);
            mBinding.siBlueProduce.setOnClickListener(this);
            mBinding.siPressure.setOnClickListener(this);

            // Reads the settings synchronously; the pressure row is hidden with GONE, so it takes
            // no space when factory mode is off.
            SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
            mBinding.siPressure.setVisibility(settingParam.isFactoryMode() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one target activity; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.siBlueTooth:
                startActivity(new Intent(context, BlueToothSettingActivity.class));
                break;
            case R.id.siBlueToothDebug:
                startActivity(new Intent(context, BlueDebugActivity.class));
                break;
            case R.id.siBlueNet:
                startActivity(new Intent(context, BW226LeSettingActivity.class));
                break;
            case R.id.siBlueProduce:
                startActivity(new Intent(context, BlueToothNameSettingActivity.class));
                break;
            case R.id.siPressure:
                startActivity(new Intent(context, PressureActivity.class));
                break;
        }
    }
}
