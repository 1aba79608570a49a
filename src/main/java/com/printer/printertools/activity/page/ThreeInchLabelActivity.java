/*
 * Edits a three-inch label printer's settings and saves them under one stored parameter key.
 * initData loads the stored ThreeInchLabelBean and fills every control through refreshView.
 * Tapping a settings item opens a bottom list dialog, and the chosen entry's text is written into
 * that item. onDestroy reads the controls back into the bean and saves it. Speed is the exception:
 * it is written straight into the bean when picked, because its display text is never parsed back.
 * The shared bean field links loading, the speed choice, reload and saving.
 */
package com.printer.printertools.activity.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.ThreeInchLabelBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityThreeInchLabelBinding;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.widget.SelectListViewDialog;

public class ThreeInchLabelActivity extends BaseActivity<ActivityThreeInchLabelBinding, ThreeInchLabelModel> implements View.OnClickListener {
    /**
     * Assigned in initData before refreshView runs; refreshView and setParam read resources
     * through it, so it must be set before either is called.
     */
    Context context;
    /**
     * Holds the stored settings, or null when nothing was stored until a speed choice or onDestroy
     * creates one. Only the speed choice and a reload change it before onDestroy copies the
     * control values into it.
     */
    ThreeInchLabelBean bean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_three_inch_label;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.title.setMenuText(getString(R.string.reload));
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws every control from a default bean and makes it the stored bean, so the
                // speed is reset together with the values read back on destroy.
                bean = new ThreeInchLabelBean();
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
        ThreeInchLabelBean label;
        context = this;
        label = (ThreeInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.THREE_INCH_LABEL_PARAMETER, ThreeInchLabelBean.class);
        // The field keeps the possibly null stored bean, while the local falls back to defaults
        // only for display. This lets onDestroy and the speed choice create the bean lazily.
        bean = label;
        if (label == null) label = new ThreeInchLabelBean();
        refreshView(label);

        // Each settings item routes to onClick, which maps its view id to a dialog code for
        // setParam.
        mBinding.siGap.setOnClickListener(this);
        mBinding.siBlack.setOnClickListener(this);
        mBinding.siPageType.setOnClickListener(this);
        mBinding.siSpeed.setOnClickListener(this);
        mBinding.siDensity.setOnClickListener(this);
        mBinding.siDirection.setOnClickListener(this);
        mBinding.siCodePageType.setOnClickListener(this);
        mBinding.siPrintCodePageFont.setOnClickListener(this);
        // Shows or hides the five GB18030 size switches as the switch is toggled, the same rule
        // refreshView applies on load.
        mBinding.ssiGBFont.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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

    public void refreshView(ThreeInchLabelBean label) {
        mBinding.siPageType.setValue(label.getPageType());
        // The page type is matched by text against the page_type array. Entries 0 and 1 show the
        // gap item, and entry 2 shows the black-mark item. A value matching none leaves both items
        // as they are.
        if (label.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[0])) {
            mBinding.siGap.setVisibility(View.VISIBLE);
            mBinding.siBlack.setVisibility(View.GONE);
        } else if (label.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[1])) {
            mBinding.siGap.setVisibility(View.VISIBLE);
            mBinding.siBlack.setVisibility(View.GONE);
        } else if (label.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[2])) {
            //黑标
            mBinding.siGap.setVisibility(View.GONE);
            mBinding.siBlack.setVisibility(View.VISIBLE);
        }
        // The " mm" suffix is stripped again in onDestroy by splitting on the space, so the number
        // must not contain a space itself.
        mBinding.siGap.setValue(label.getGap() + " mm");
        mBinding.siBlack.setValue(label.getBlack() + " mm");
        // Speed is shown with its unit, but it is never parsed back from this text; the bean's own
        // speed value is what gets saved.
        mBinding.siSpeed.setValue(label.getSpeed() + context.getString(R.string.speed_unit));
        mBinding.siDensity.setValue(label.getDensity() + "");
        mBinding.siDirection.setValue(label.getDirection());
        mBinding.ssiTear.setCheck(label.isTear());
        mBinding.ssiReprint.setCheck(label.isReprint());
        mBinding.ssiPeel.setCheck(label.isPeel());
        mBinding.ssiFeedKey.setCheck(label.isFeedKey());
        mBinding.ssiPauseKey.setCheck(label.isPauseKey());
        mBinding.ssiHeadSensor.setCheck(label.isHead());
        mBinding.ssiRibbon.setCheck(label.isRibbon());
        mBinding.ssiCut.setCheck(label.isCut());
        mBinding.ssiSelf.setCheck(label.isSelfTest());
        mBinding.ssiGB2312Font.setCheck(label.isPrintGB2312Font());
        mBinding.ssiGBFont.setCheck(label.isPrintGB18030Font());
        // Visibility is set explicitly here as well as in the switch listener, so the size
        // switches match the loaded value whether or not setCheck triggers that listener.
        if (label.isPrintGB18030Font()) {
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
        mBinding.ssiGB16Font.setCheck(label.isPrintGB16Font());
        mBinding.ssiGB20Font.setCheck(label.isPrintGB20Font());
        mBinding.ssiGB24Font.setCheck(label.isPrintGB24Font());
        mBinding.ssiGB32Font.setCheck(label.isPrintGB32Font());
        mBinding.ssiGB48Font.setCheck(label.isPrintGB48Font());
        mBinding.ssiBIGFont.setCheck(label.isPrintBIG5Font());
        mBinding.ssiKFont.setCheck(label.isPrintKFont());
        mBinding.ssiCodePage.setCheck(label.isPrintCodePage());
        mBinding.siCodePageType.setVisibility(label.isPrintCodePage() ? View.VISIBLE : View.GONE);
        mBinding.siPrintCodePageFont.setVisibility(label.isPrintCodePage() ? View.VISIBLE : View.GONE);
        // This listener is registered inside refreshView, so it is set again on every reload. It
        // ties the code-page type and font items to the code-page switch.
        mBinding.ssiCodePage.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mBinding.siCodePageType.setVisibility(View.VISIBLE);
                    mBinding.siPrintCodePageFont.setVisibility(View.VISIBLE);
                } else {
                    mBinding.siCodePageType.setVisibility(View.GONE);
                    mBinding.siPrintCodePageFont.setVisibility(View.GONE);
                }
            }
        });
        mBinding.siCodePageType.setValue(label.getCodePageType());
        mBinding.siPrintCodePageFont.setValue(label.getPrintCodePageFont());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown while reading the controls or saving ends the method with nothing
        // stored.
        try {
            // Null here means no settings were stored and no speed was ever chosen, so the
            // defaults supply the speed that is saved.
            if (bean == null) bean = new ThreeInchLabelBean();
            bean.setPageType(mBinding.siPageType.getValue());
            // For example, a displayed "3 mm" splits to "3" and is saved as 3. The black-mark
            // height below is parsed the same way.
            bean.setGap(TextUtils.textToInt(mBinding.siGap.getValue().split(" ")[0]));
            bean.setBlack(TextUtils.textToInt(mBinding.siBlack.getValue().split(" ")[0]));
            // Density is shown without a unit, so the whole text is parsed to an int.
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
            ShaPresDataSource.getInstance().setParemeter(ConstantsString.THREE_INCH_LABEL_PARAMETER, bean);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        // The codes passed to setParam are arbitrary keys shared with its two switches: 4 page
        // type, 0 gap, 5 black mark, 1 speed, 2 density, 3 direction, 6 code page, 7 code-page
        // font.
        switch (view.getId()) {
            case R.id.siPageType:
                setParam(4);
                break;
            case R.id.siGap:
                setParam(0);
                break;
            case R.id.siBlack:
                setParam(5);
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
            case R.id.siCodePageType:
                setParam(6);
                break;
            case R.id.siPrintCodePageFont:
                setParam(7);
                break;
            default:
                break;

        }
    }

    /**
     * Builds a bottom dialog listing the string array for the given code. The selection handler
     * indexes the same array with the clicked position, so the text written back is exactly the
     * listed entry. An unmatched code leaves the dialog without data.
     */
    private void setParam(int childPosition) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 4://标签类型
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_type));
                break;
            case 0://标签间距
                dialog.setSelectData(context.getResources().getStringArray(R.array.label_gap));
                break;
            case 5://黑标高度
                dialog.setSelectData(context.getResources().getStringArray(R.array.black_height_num));
                break;
            case 1://打印速度
                dialog.setSelectData(context.getResources().getStringArray(R.array.label_speed));
                break;
            case 2://打印密度
                dialog.setSelectData(context.getResources().getStringArray(R.array.print_density));
                break;
            case 3://页面方向
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_direction));
                break;
            case 6://codepage
                dialog.setSelectData(context.getResources().getStringArray(R.array.codepage));
                break;
            case 7://codepage字体
                dialog.setSelectData(context.getResources().getStringArray(R.array.label_font));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // The dialog code is captured by the listener, so each dialog updates only the
                // item that opened it.
                switch (childPosition) {
                    case 4:
                        //标签类型
                        boolean go = 0 == i;
                        // Positions 0 and 1 show the gap item and any other position shows the
                        // black-mark item. This is the same split refreshView makes by text, done
                        // here by index.
                        boolean be = 1 == i;
                        if (go | be) {
                            mBinding.siGap.setVisibility(View.VISIBLE);
                            mBinding.siBlack.setVisibility(View.GONE);
                        } else {
                            mBinding.siGap.setVisibility(View.GONE);
                            mBinding.siBlack.setVisibility(View.VISIBLE);
                        }
                        // The page type is stored as the entry's text, which refreshView later
                        // compares against the same array.
                        String lType = context.getResources().getStringArray(R.array.page_type)[i];
                        mBinding.siPageType.setValue(lType + "");
                        break;
                    case 0:
                        //标签间距
                        mBinding.siGap.setValue(context.getResources().getStringArray(R.array.label_gap)[i] + " mm");
                        break;
                    case 5:
                        //黑标高度
                        mBinding.siBlack.setValue(context.getResources().getStringArray(R.array.black_height_num)[i] + " mm");
                        break;
                    case 1:
                        //打印速度
                        if (bean == null) bean = new ThreeInchLabelBean();
                        bean.setSpeed(context.getResources().getStringArray(R.array.label_speed)[i]);
                        mBinding.siSpeed.setValue(context.getResources().getStringArray(R.array.label_speed)[i] + context.getString(R.string.speed_unit));
                        break;
                    case 2:
                        //打印密度
                        mBinding.siDensity.setValue(context.getResources().getStringArray(R.array.print_density)[i] + "");
                        break;
                    case 3:
                        //页面方向
                        mBinding.siDirection.setValue(context.getResources().getStringArray(R.array.page_direction)[i] + "");
                        break;
                    case 6:
                        //Codepage
                        mBinding.siCodePageType.setValue(context.getResources().getStringArray(R.array.codepage)[i]);
                        break;
                    case 7:
                        mBinding.siPrintCodePageFont.setValue(context.getResources().getStringArray(R.array.label_font)[i]);
                        break;

                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only after its data and listeners are set, so the first tap is
        // handled.
        dialog.showOnBottom();
    }
}
