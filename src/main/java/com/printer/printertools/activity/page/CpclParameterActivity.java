/*
 * Edits CPCL printing options held in a CpclBean. The stored bean is loaded from ShaPresDataSource
 * under CPCL_PARAMETER and pushed into switch and value rows by refreshView. In onDestroy, the
 * widget states are read back into the bean and written to the same key. Two switches show or hide
 * dependent rows: the GB font switch toggles the five GB size rows, and the code page switch
 * toggles the code page type and font rows. Tapping either value row opens a bottom list dialog
 * whose pick is written straight into that row, so what gets saved is whatever the widgets show at
 * teardown.
 */
package com.printer.printertools.activity.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.CpclBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityCpclParameterBinding;
import com.printer.printertools.widget.SelectListViewDialog;

public class CpclParameterActivity extends BaseActivity<ActivityCpclParameterBinding, CpclParameterModel> implements View.OnClickListener {

    /**
     * Set to this activity in initData; setParam uses it to build the dialog and to read the
     * string arrays.
     */
    Context context;
    /**
     * Holds the bean loaded in initData, or null when nothing was stored; onDestroy fills and
     * saves it, creating one if it is still null.
     */
    CpclBean bean = null;

    @Override
    public void initView() {
        mBinding.title.setMenuText(getString(R.string.reload));
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the widgets to a fresh CpclBean's defaults without touching the field
                // bean; because onDestroy copies every widget state into that field, the defaults
                // are what get saved on exit.
                refreshView(new CpclBean());
            }
        });
        mBinding.title.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        context = this;
        // The stored lookup can yield null, for example when nothing has been saved yet, so
        // refreshView falls back to a new bean with its defaults.
        bean = (CpclBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.CPCL_PARAMETER, CpclBean.class);
        refreshView(bean == null ? new CpclBean() : bean);

        mBinding.siCodePageType.setOnClickListener(this);
        mBinding.siPrintCodePageFont.setOnClickListener(this);
        mBinding.ssiGBFont.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.ssiGB16Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB20Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB24Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB32Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB48Font.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ssiGB16Font.setVisibility(View.GONE);
                    mBinding.ssiGB20Font.setVisibility(View.GONE);
                    mBinding.ssiGB24Font.setVisibility(View.GONE);
                    mBinding.ssiGB32Font.setVisibility(View.GONE);
                    mBinding.ssiGB48Font.setVisibility(View.GONE);
                }
            }
        });
    }

    public void refreshView(CpclBean bean) {
        mBinding.ssiPrintCodePage.setCheck(bean.isPrintCodePage());
        mBinding.ssiGBFont.setCheck(bean.isPrintGBFont());
        // Visibility is set directly here so the size rows match the bean whether or not setCheck
        // triggers the GB switch's listener.
        if (bean.isPrintGBFont()) {
            mBinding.ssiGB16Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB20Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB24Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB32Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB48Font.setVisibility(View.VISIBLE);
        } else {
            mBinding.ssiGB16Font.setVisibility(View.GONE);
            mBinding.ssiGB20Font.setVisibility(View.GONE);
            mBinding.ssiGB24Font.setVisibility(View.GONE);
            mBinding.ssiGB32Font.setVisibility(View.GONE);
            mBinding.ssiGB48Font.setVisibility(View.GONE);
        }
        mBinding.ssiGB16Font.setCheck(bean.isPrintGB16Font());
        mBinding.ssiGB20Font.setCheck(bean.isPrintGB20Font());
        mBinding.ssiGB24Font.setCheck(bean.isPrintGB24Font());
        mBinding.ssiGB32Font.setCheck(bean.isPrintGB32Font());
        mBinding.ssiGB48Font.setCheck(bean.isPrintGB48Font());
        mBinding.ssiBIGFont.setCheck(bean.isPrintBIG5Font());
        mBinding.siCodePageType.setVisibility(bean.isPrintCodePage()?View.VISIBLE:View.GONE);
        mBinding.siPrintCodePageFont.setVisibility(bean.isPrintCodePage()?View.VISIBLE:View.GONE);
        // The listener is attached after the check state and visibility are set, and it is
        // registered again on each refreshView call, including reloads.
        mBinding.ssiPrintCodePage.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mBinding.siCodePageType.setVisibility(View.VISIBLE);
                    mBinding.siPrintCodePageFont.setVisibility(View.VISIBLE);
                }else{
                    mBinding.siCodePageType.setVisibility(View.GONE);
                    mBinding.siPrintCodePageFont.setVisibility(View.GONE);
                }
            }
        });
        mBinding.siCodePageType.setValue(bean.getCodePageType());
        mBinding.siPrintCodePageFont.setValue(bean.getPrintCodePageFont());
    }

    @Override
    protected void onDestroy() {
        // The save runs after the base teardown. Every flag and value is read from the widgets, so
        // hidden rows, such as the GB sizes while the GB switch is off, still store their last
        // check state.
        super.onDestroy();
        if (bean == null) {
            bean = new CpclBean();
        }
        bean.setPrintGBFont(mBinding.ssiGBFont.getCheckState());
        bean.setPrintGB16Font(mBinding.ssiGB16Font.getCheckState());
        bean.setPrintGB20Font(mBinding.ssiGB20Font.getCheckState());
        bean.setPrintGB24Font(mBinding.ssiGB24Font.getCheckState());
        bean.setPrintGB32Font(mBinding.ssiGB32Font.getCheckState());
        bean.setPrintGB48Font(mBinding.ssiGB48Font.getCheckState());
        bean.setPrintBIG5Font(mBinding.ssiBIGFont.getCheckState());
        bean.setPrintCodePage(mBinding.ssiPrintCodePage.getCheckState());
        bean.setCodePageType(mBinding.siCodePageType.getValue());
        bean.setPrintCodePageFont(mBinding.siPrintCodePageFont.getValue());
        ShaPresDataSource.getInstance().setParemeter(ConstantsString.CPCL_PARAMETER, bean);
    }

    @Override
    public void onClick(View v) {
        // Only the two value rows are given this listener in initData; their ids map to setParam
        // type 0 (code page) and type 1 (code page font).
        switch (v.getId()) {
            case R.id.siCodePageType:
                setParam(0);
                break;
            case R.id.siPrintCodePageFont:
                setParam(1);
                break;
        }
    }

    /**
     * Type 0 lists R.array.codepage and type 1 lists R.array.cpcl_font; any other value leaves the
     * dialog without data.
     */
    private void setParam(int type) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (type) {
            case 0:
                dialog.setSelectData(context.getResources().getStringArray(R.array.codepage));
                break;
            case 1:
                dialog.setSelectData(context.getResources().getStringArray(R.array.cpcl_font));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (type) {
                    case 0:
                        // The position indexes the same array the dialog was filled with, so
                        // position 2 picks the third code page entry.
                        mBinding.siCodePageType.setValue(context.getResources().getStringArray(R.array.codepage)[position]);
                        break;
                    case 1:
                        mBinding.siPrintCodePageFont.setValue(context.getResources().getStringArray(R.array.cpcl_font)[position]);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showOnBottom();
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        // This layout's generated binding, ActivityCpclParameterBinding, is what the code reaches
        // as mBinding.
        return R.layout.activity_cpcl_parameter;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
