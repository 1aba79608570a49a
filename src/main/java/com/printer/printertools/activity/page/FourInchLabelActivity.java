/*
 * Lets the user view and edit a set of label settings held in a FourInchLabelBean: page type, gap
 * or black-mark height, speed, density, direction, switches, fonts and code page. initData loads
 * the bean from ShaPresDataSource, and refreshView draws it into the views. Each picker row opens
 * a bottom SelectListViewDialog, and the chosen item is written into that row's text. The views
 * act as the working copy, and readViewsIntoBean copies them back into `bean`. Speed is the
 * exception: its picker writes it straight into `bean`. onDestroy then stores the bean under the
 * key initData reads. Which rows are visible depends on the page type, the GB18030 switch and the
 * code page switch.
 */
package com.printer.printertools.activity.page;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.FourInchLabelBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityFourInchLabelBinding;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectListViewDialog;

public class FourInchLabelActivity extends BaseActivity<ActivityFourInchLabelBinding, FourInchLabelModel> implements View.OnClickListener {
    /**
     * Set to this activity in initData, then used by refreshView and the pickers for resources and
     * dialogs, so refreshView needs initData to have run first.
     */
    Context context;
    /**
     * The settings being edited. It is null when nothing was saved, until the speed picker,
     * onConfigurationChanged or onDestroy creates one or reload replaces it.
     */
    FourInchLabelBean bean;

    @Override
    public void initView() {
        // Reload resets the views and the `bean` field to defaults; onDestroy copies the views
        // back into it.
        mBinding.title.setMenuText(getString(R.string.reload));
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean = new FourInchLabelBean();
                refreshView(bean);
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
        // Reads the bean that onDestroy saved under this key. A null result means nothing has been
        // saved yet: the views are then drawn from defaults and `bean` stays null.
        FourInchLabelBean locationBean = (FourInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.FOUR_INCH_LABEL_PARAMETER, FourInchLabelBean.class);
        bean = locationBean;
        if (locationBean != null) {
            refreshView(locationBean);
        } else {
            refreshView(new FourInchLabelBean());
        }
        // Each picker row is routed to onClick, which maps it to a setParam index.
        mBinding.siGap.setOnClickListener(this);
        mBinding.siBlack.setOnClickListener(this);
        mBinding.siPageType.setOnClickListener(this);
        mBinding.siSpeed.setOnClickListener(this);
        mBinding.siDensity.setOnClickListener(this);
        mBinding.siDirection.setOnClickListener(this);
        mBinding.siCodePageType.setOnClickListener(this);
        mBinding.siPrintCodePageFont.setOnClickListener(this);
        // Toggling the switch shows or hides the five GB18030 size rows; refreshView sets the same
        // visibility directly for the loaded state.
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

    /**
     * Writes every field of the given bean into the views and sets the visibility of the rows that
     * depend on page type, GB18030 and code page. It calls getPageType().equals, so the bean's
     * page type must not be null.
     */
    public void refreshView(FourInchLabelBean bean) {
        Log.e("TAG", "refreshView " + bean.toString());
        mBinding.siPageType.setValue(bean.getPageType());
        // Page types at index 0 or 1 of page_type show the gap row, and index 2 shows the black
        // row. A value matching none of them leaves both rows as they were.
        if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[0])) {
            mBinding.siGap.setVisibility(View.VISIBLE);
            mBinding.siBlack.setVisibility(View.GONE);
        } else if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[1])) {
            mBinding.siGap.setVisibility(View.VISIBLE);
            mBinding.siBlack.setVisibility(View.GONE);
        } else if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[2])) {
            mBinding.siGap.setVisibility(View.GONE);
            mBinding.siBlack.setVisibility(View.VISIBLE);
        }
        // Units are appended only for display: a gap of 2 shows as "2 mm", and readViewsIntoBean
        // cuts the text at the first space to get the number back.
        mBinding.siGap.setValue("" + bean.getGap() + " mm");
        mBinding.siBlack.setValue("" + bean.getBlack() + " mm");
        // Speed is shown with the speed_unit suffix, but this text is never parsed back.
        mBinding.siSpeed.setValue("" + bean.getSpeed() + context.getString(R.string.speed_unit));
        mBinding.siDensity.setValue("" + bean.getDensity());
        mBinding.siDirection.setValue(bean.getDirection());
        mBinding.ssiTear.setCheck(bean.isTear());
        mBinding.ssiReprint.setCheck(bean.isReprint());
        mBinding.ssiPeel.setCheck(bean.isPeel());
        mBinding.ssiFeedKey.setCheck(bean.isFeedKey());
        mBinding.ssiPauseKey.setCheck(bean.isPauseKey());
        mBinding.ssiHeadSensor.setCheck(bean.isHead());
        mBinding.ssiRibbon.setCheck(bean.isRibbon());
        mBinding.ssiCut.setCheck(bean.isCut());
        mBinding.ssiSelf.setCheck(bean.isSelfTest());

        mBinding.ssiGB2312Font.setCheck(bean.isPrintGB2312Font());
        mBinding.ssiGBFont.setCheck(bean.isPrintGB18030Font());
        // Done here as well as in the switch listener, so the size rows match the loaded value
        // even before the switch is touched.
        if (bean.isPrintGB18030Font()) {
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
        mBinding.ssiKFont.setCheck(bean.isPrintKFont());
        mBinding.ssiCodePage.setCheck(bean.isPrintCodePage());
        mBinding.ssiCodePage.setCheck(bean.isPrintCodePage());
        // Visibility is set from the bean before the listener below is attached, so these rows
        // match the loaded state.
        mBinding.siCodePageType.setVisibility(bean.isPrintCodePage() ? View.VISIBLE : View.GONE);
        mBinding.siPrintCodePageFont.setVisibility(bean.isPrintCodePage() ? View.VISIBLE : View.GONE);
        // Attached on each refresh. Toggling the switch afterwards shows or hides the code page
        // type and font rows.
        mBinding.ssiCodePage.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.siCodePageType.setVisibility(View.VISIBLE);
                    mBinding.siPrintCodePageFont.setVisibility(View.VISIBLE);
                } else {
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
        super.onDestroy();
        Log.e("TAG", "onDestroy: ");
        // Any exception while copying the views or saving is caught and ignored, so destruction
        // goes on and nothing is stored in that case.
        try {
            if (bean == null) {
                bean = new FourInchLabelBean();
            }
            readViewsIntoBean();
            // Stored under the same key initData reads, so the next visit starts from these
            // values.
            ShaPresDataSource.getInstance().setParemeter(ConstantsString.FOUR_INCH_LABEL_PARAMETER, bean);
        } catch (Exception e) {
        }

    }

    /**
     * Copies page type, sizes, density, direction, the switches and the code page from the views
     * into the bean; speed is put on the bean by its picker.
     */
    private void readViewsIntoBean() {
        bean.setPageType(mBinding.siPageType.getValue());
        // Example: "2 mm" splits at the space into "2", which TextUtils.textToInt turns into the
        // stored gap; the black row is read the same way.
        bean.setGap(TextUtils.textToInt(mBinding.siGap.getValue().split(" ")[0]));
        bean.setBlack(TextUtils.textToInt(mBinding.siBlack.getValue().split(" ")[0]));
        // Density is shown without a unit, so its whole text is parsed.
        bean.setDensity(TextUtils.textToInt(mBinding.siDensity.getValue()));
        bean.setDirection(mBinding.siDirection.getValue());
        bean.setTear(mBinding.ssiTear.getCheckState());
        bean.setReprint(mBinding.ssiReprint.getCheckState());
        bean.setCut(mBinding.ssiCut.getCheckState());
        bean.setPeel(mBinding.ssiPeel.getCheckState());
        bean.setFeedKey(mBinding.ssiFeedKey.getCheckState());
        bean.setPauseKey(mBinding.ssiPauseKey.getCheckState());
        bean.setHead(mBinding.ssiHeadSensor.getCheckState());
        bean.setRibbon(mBinding.ssiRibbon.getCheckState());
        bean.setSelfTest(mBinding.ssiSelf.getCheckState());
        bean.setPrintGB2312Font(mBinding.ssiGB2312Font.getCheckState());
        bean.setPrintGB18030Font(mBinding.ssiGBFont.getCheckState());
        bean.setPrintGB16Font(mBinding.ssiGB16Font.getCheckState());
        bean.setPrintGB20Font(mBinding.ssiGB20Font.getCheckState());
        bean.setPrintGB24Font(mBinding.ssiGB24Font.getCheckState());
        bean.setPrintGB32Font(mBinding.ssiGB32Font.getCheckState());
        bean.setPrintGB48Font(mBinding.ssiGB48Font.getCheckState());
        bean.setPrintBIG5Font(mBinding.ssiBIGFont.getCheckState());
        bean.setPrintKFont(mBinding.ssiKFont.getCheckState());
        bean.setPrintCodePage(mBinding.ssiCodePage.getCheckState());
        bean.setPrintCodePageFont(mBinding.siPrintCodePageFont.getValue());
        bean.setCodePageType(mBinding.siCodePageType.getValue());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout behind the ActivityFourInchLabelBinding used as mBinding.
        return R.layout.activity_four_inch_label;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Maps each picker row to the setParam index that selects its list, e.g. siPageType to 4
        // and siGap to 0.
        switch (v.getId()) {
            case R.id.siPageType:
                setParam(4);
                break;
            case R.id.siGap:
                setParam(0);
                break;
            case R.id.siSpeed:
                setParam(1);
                break;
            case R.id.siDensity:
                setParam(2);
                break;
            case R.id.siDirection:
                setParam(3);
                break;
            case R.id.siBlack:
                setParam(5);
                break;
            case R.id.siCodePageType:
                setParam(6);
                break;
            case R.id.siPrintCodePageFont:
                setParam(7);
                break;
        }
    }

    /**
     * Opens a bottom list dialog for one setting. childPosition picks both the string array to
     * show and, in the click handler, the row that receives the choice. The handler reads the same
     * array again by position, so both switches must pair each index with the same array.
     */
    private void setParam(final int childPosition) {
        final SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 0:
                dialog.setSelectData(getResources().getStringArray(R.array.label_gap));
                break;
            case 1:
                dialog.setSelectData(getResources().getStringArray(R.array.label_speed));
                break;
            case 2:
                dialog.setSelectData(getResources().getStringArray(R.array.print_density));
                break;
            case 3:
                dialog.setSelectData(getResources().getStringArray(R.array.page_direction));
                break;
            case 4:
                dialog.setSelectData(getResources().getStringArray(R.array.page_type));
                break;
            case 5:
                dialog.setSelectData(getResources().getStringArray(R.array.black_height_num));
                break;
            case 6:
                dialog.setSelectData(getResources().getStringArray(R.array.codepage));
                break;
            case 7:
                dialog.setSelectData(getResources().getStringArray(R.array.label_font));
                break;
        }
        // A choice only changes the row's text (and, for page type, which rows are visible); speed
        // alone also goes into the bean. The other values reach the bean later in
        // readViewsIntoBean.
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?
                    > adapterView, View view, int position, long l) {
                dialog.dismiss();
                switch (childPosition) {
                    case 0:
                        mBinding.siGap.setValue(getResources().getStringArray(R.array.label_gap)[position] + " mm");
                        break;
                    case 1:
                        // Speed is the one value stored on the bean at once, so a bean is created
                        // here if none was loaded. Example: position 1 stores label_speed[1] and
                        // shows it followed by speed_unit.
                        if (bean == null) {
                            bean = new FourInchLabelBean();
                        }
                        bean.setSpeed(getResources().getStringArray(R.array.label_speed)[position]);
                        mBinding.siSpeed.setValue(getResources().getStringArray(R.array.label_speed)[position] + context.getString(R.string.speed_unit));
                        break;
                    case 2:
                        mBinding.siDensity.setValue(getResources().getStringArray(R.array.print_density)[position] + "");
                        break;
                    case 3:
                        String uup = getResources().getStringArray(R.array.page_direction)[position];
                        mBinding.siDirection.setValue(uup + "");
                        break;
                    case 4:
                        // the first two page types use the gap setting, the others the black mark
                        boolean ye = position == 0 || position == 1;
                        // Position 2 or any later one shows the black row instead of the gap row.
                        if (ye) {
                            mBinding.siGap.setVisibility(View.VISIBLE);
                            mBinding.siBlack.setVisibility(View.GONE);
                        } else {
                            mBinding.siGap.setVisibility(View.GONE);
                            mBinding.siBlack.setVisibility(View.VISIBLE);
                        }
                        String pageType = getResources().getStringArray(R.array.page_type)[position];
                        mBinding.siPageType.setValue(pageType + "");
                        break;
                    case 5:
                        mBinding.siBlack.setValue(getResources().getStringArray(R.array.black_height_num)[position] + " mm");
                        break;
                    case 6:
                        mBinding.siCodePageType.setValue(getResources().getStringArray(R.array.codepage)[position]);
                        break;
                    case 7:
                        mBinding.siPrintCodePageFont.setValue(getResources().getStringArray(R.array.label_font)[position]);
                        break;
                }
                dialog.dismiss();
            }
        });
        // Cancelling only closes the dialog; the row keeps its value.
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showOnBottom();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Views are redrawn from `bean`. Edits held in the views are copied into it first, as
        // onDestroy does, so they are kept; speed is kept in `bean` by its picker.
        if (bean == null) {
            bean = new FourInchLabelBean();
        }
        readViewsIntoBean();
        // Only portrait and landscape redraw and show a toast. For any other orientation the views
        // have still been copied into `bean` but are not redrawn.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {//竖屏
            refreshView(bean);
            ToastUtils.shortToast(context, "切换为竖屏");
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {//横屏
            ToastUtils.shortToast(context, "切换为横屏");
            refreshView(bean);
        }
    }
}
