/*
 * Lists the printer parameter screens and opens the settings activity for the row that is tapped.
 * initData registers this activity as the click listener for every row and for the title's back
 * control. onClick switches on the view id and either starts one of six settings activities or,
 * for the back control, closes the screen.
 */
package com.printer.printertools.activity.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.databinding.ActivityPageListBinding;

public class PageListActivity extends BaseActivity<ActivityPageListBinding, PageListModel> implements View.OnClickListener {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_page_list;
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

        mBinding.siReceipt.setOnClickListener(this);
        mBinding.siTwoLabelTest.setOnClickListener(this);
        mBinding.siThreeLabelTest.setOnClickListener(this);
        mBinding.siFourLabelTest.setOnClickListener(this);
        mBinding.siCpclTest.setOnClickListener(this);
        mBinding.siZPlTest.setOnClickListener(this);
        // The back control shares onClick with the rows and is handled there by the ivBack case.
        mBinding.title.setBackListen(this);
    }

    @Override
    public void onClick(View view) {

        // Any id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.siCpclTest:
                // cpcl test
                startActivity(new Intent(this, CpclParameterActivity.class));
                break;
            case R.id.siZPlTest:
                startActivity(new Intent(this, FourInchZplActivity.class));
                // zpl test
                break;
            case R.id.siTwoLabelTest:
                //二寸参数设置
                startActivity(new Intent(this, TwoInchLabelActivity.class));
                break;
            case R.id.siThreeLabelTest:
                startActivity(new Intent(this, ThreeInchLabelActivity.class));
                //3寸参数设置
                break;
            case R.id.siFourLabelTest:
                //4寸参数设置
                startActivity(new Intent(this, FourInchLabelActivity.class));
                break;
            case R.id.siReceipt:
                //小票参数设置
                startActivity(new Intent(this, ReceiptParameterActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;

        }
    }
}
