/*
 * Shows and edits a 2-inch label page's settings, and stores them when the screen closes. initData
 * loads a saved TwoInchLabelBean from ShaPresDataSource, and refreshView copies its fields onto
 * the rows and switches. Tapping a value row goes through onClick to setParam, which opens a
 * bottom list dialog and writes the chosen entry back into that row. onDestroy reads the rows and
 * switches back into the bean, saves it, and also saves a ZplBean derived from it. Speed is the
 * one value taken from the bean field rather than from its row.
 */
package com.printer.printertools.activity.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.TwoInchLabelBean;
import com.printer.printertools.bean.ZplBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityTwoInchLabelBinding;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.widget.SelectListViewDialog;

import java.util.Arrays;

public class TwoInchLabelActivity extends BaseActivity<ActivityTwoInchLabelBinding, TwoInchLabelModel> implements View.OnClickListener {
    /**
     * Set to this activity at the start of initData; refreshView and setParam read resources and
     * strings through it.
     */
    Context context;
    /**
     * Stays null when nothing was stored before, until reload, a speed choice or onDestroy creates
     * a fresh bean; the null checks below depend on that.
     */
    TwoInchLabelBean bean;
    @Override
    public void initView() {
        mBinding.title.setMenuText(getString(R.string.reload));
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the rows and the field to a fresh bean's defaults.
                // The reset is still saved, because onDestroy reads the rows back.
                bean = new TwoInchLabelBean();
                refreshView(bean);
            }
        });
        mBinding.title.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which saves whatever the rows show at that moment.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        context = this;
        // On a first visit this is null: the rows then show a fresh bean's values, but the field
        // itself is left null.
        bean = (TwoInchLabelBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.TWO_INCH_LABEL_PARAMETER, TwoInchLabelBean.class);
        refreshView(bean == null ? new TwoInchLabelBean() : bean);
        mBinding.siGap.setOnClickListener(this);
        mBinding.siBlack.setOnClickListener(this);
        mBinding.siPageType.setOnClickListener(this);
        mBinding.siSpeed.setOnClickListener(this);
        mBinding.siDensity.setOnClickListener(this);
        mBinding.siDirection.setOnClickListener(this);
        // The GB18030 switch is the only one that shows or hides the four size rows. Hiding them
        // doesn't clear their switches, and onDestroy still saves their states.
        mBinding.ssiGBFont.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mBinding.ssiGB16Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB20Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB24Font.setVisibility(View.VISIBLE);
                    mBinding.ssiGB32Font.setVisibility(View.VISIBLE);
                }else {
                    mBinding.ssiGB16Font.setVisibility(View.GONE);
                    mBinding.ssiGB20Font.setVisibility(View.GONE);
                    mBinding.ssiGB24Font.setVisibility(View.GONE);
                    mBinding.ssiGB32Font.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies every field of the given bean onto the screen. Entries 0 and 1 of the page_type array
     * show the gap row, and entry 2 shows the black-mark row. Any other page type leaves both rows
     * as they were.
     */
    public void refreshView(TwoInchLabelBean bean){
        mBinding.siPageType.setValue(bean.getPageType());

        if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[0])){
            mBinding.siGap.setVisibility(View.VISIBLE);mBinding.siBlack.setVisibility(View.GONE);
        }else if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[1])){
            mBinding.siGap.setVisibility(View.VISIBLE);mBinding.siBlack.setVisibility(View.GONE);
        }else if (bean.getPageType().equals(context.getResources().getStringArray(R.array.page_type)[2])){
            mBinding.siGap.setVisibility(View.GONE);mBinding.siBlack.setVisibility(View.VISIBLE);
        }
        // Gap and black mark are shown as the number, a space and mm, so 3 becomes "3 mm";
        // onDestroy splits on that space to read the number back.
        mBinding.siGap.setValue(bean.getGap()+" mm");
        mBinding.siBlack.setValue(bean.getBlack()+" mm");
        // The unit string is appended here, and this row is never parsed back; onDestroy saves the
        // bean's speed field instead.
        mBinding.siSpeed.setValue(bean.getSpeed()+context.getString(R.string.speed_unit));
        mBinding.siDensity.setValue(bean.getDensity()+"");
        mBinding.siDirection.setValue(bean.getDirection());

        mBinding.ssiTear.setCheck(bean.isTear());
        mBinding.ssiPeel.setCheck(bean.isPeel());
        mBinding.ssiReprint.setCheck(bean.isReprint());
        mBinding.ssiFeedKey.setCheck(bean.isFeedKey());
        mBinding.ssiPauseKey.setCheck(bean.isPauseKey());
        mBinding.ssiHeadSensor.setCheck(bean.isHead());
        mBinding.ssiRibbon.setCheck(bean.isRibbon());
        mBinding.ssiCut.setCheck(bean.isCut());

        mBinding.ssiGBFont.setCheck(bean.isPrintGB18030Font());
        mBinding.ssiGB2312Font.setCheck(bean.isPrintGB2312Font());
        // Repeats the GB18030 listener's rule so that the size rows match the stored switch state
        // on first display.
        if (bean.isPrintGB18030Font()){
            mBinding.ssiGB16Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB20Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB24Font.setVisibility(View.VISIBLE);
            mBinding.ssiGB32Font.setVisibility(View.VISIBLE);
        }else {
            mBinding.ssiGB16Font.setVisibility(View.GONE);
            mBinding.ssiGB20Font.setVisibility(View.GONE);
            mBinding.ssiGB24Font.setVisibility(View.GONE);
            mBinding.ssiGB32Font.setVisibility(View.GONE);
        }
        mBinding.ssiGB16Font.setCheck(bean.isPrintGB16Font());
        mBinding.ssiGB20Font.setCheck(bean.isPrintGB20Font());
        mBinding.ssiGB24Font.setCheck(bean.isPrintGB24Font());
        mBinding.ssiGB32Font.setCheck(bean.isPrintGB32Font());

        mBinding.ssiBIGFont.setCheck(bean.isPrintBIG5Font());
        mBinding.ssiKFont.setCheck(bean.isPrintKFont());
        mBinding.ssiBeep.setCheck(bean.isBeep());
    }

    /**
     * The whole save runs inside one try block. If any step throws, every later step is skipped,
     * including any save that hasn't run yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Covers a first visit on which neither reload nor a speed choice created a bean; the
            // saved speed is then the fresh bean's own value.
            if (bean == null)bean = new TwoInchLabelBean();
            bean.setPageType(mBinding.siPageType.getValue());
            // For example, "3 mm" splits to "3", and textToInt gives 3; a value with no space is
            // passed whole.
            bean.setGap(TextUtils.textToInt(mBinding.siGap.getValue().split(" ")[0]));
            bean.setBlack(TextUtils.textToInt(mBinding.siBlack.getValue().split(" ")[0]));
            // The density row holds the bare number with no suffix, so it is parsed directly.
            bean.setDensity(TextUtils.textToInt(mBinding.siDensity.getValue()));
            bean.setDirection(mBinding.siDirection.getValue());

            bean.setTear(mBinding.ssiTear.getCheckState());
            bean.setPeel(mBinding.ssiPeel.getCheckState());
            bean.setReprint(mBinding.ssiReprint.getCheckState());
            bean.setFeedKey(mBinding.ssiFeedKey.getCheckState());
            bean.setPauseKey(mBinding.ssiPauseKey.getCheckState());

            bean.setHead(mBinding.ssiHeadSensor.getCheckState());
            bean.setRibbon(mBinding.ssiRibbon.getCheckState());
            bean.setCut(mBinding.ssiCut.getCheckState());

            bean.setPrintGB2312Font(mBinding.ssiGB2312Font.getCheckState());
            bean.setPrintGB18030Font(mBinding.ssiGBFont.getCheckState());
            bean.setPrintGB16Font(mBinding.ssiGB16Font.getCheckState());
            bean.setPrintGB20Font(mBinding.ssiGB20Font.getCheckState());
            bean.setPrintGB24Font(mBinding.ssiGB24Font.getCheckState());
            bean.setPrintGB32Font(mBinding.ssiGB32Font.getCheckState());
            bean.setPrintBIG5Font(mBinding.ssiBIGFont.getCheckState());
            bean.setPrintKFont(mBinding.ssiKFont.getCheckState());

            bean.setBeep(mBinding.ssiBeep.getCheckState());
            // The label bean is saved before any ZPL step, so it is already stored even if the
            // conversion below throws.
            ShaPresDataSource.getInstance().setParemeter(ConstantsString.TWO_INCH_LABEL_PARAMETER, bean);
            // The 2-inch ZPL page (ZplData.getZPLTwoInchChinese) prints these settings too; it reads a ZplBean under
            // its own key, with page type and direction as their positions in the arrays shown here.
            ZplBean zpl = new ZplBean();
            // Page type and direction are stored as positions in their arrays, so the first
            // page_type entry gives 0. A label not found in the array gives -1.
            zpl.setPageType(Arrays.asList(getResources().getStringArray(R.array.page_type)).indexOf(bean.getPageType()));
            zpl.setDirection(Arrays.asList(getResources().getStringArray(R.array.page_direction)).indexOf(bean.getDirection()));
            // The speed string is parsed as a float and then cast, which drops any fraction: "2.5"
            // gives 2. A null or non-numeric speed throws here, so the ZPL save doesn't happen.
            zpl.setSpeed((int) Float.parseFloat(bean.getSpeed()));
            zpl.setDensity(bean.getDensity());
            zpl.setTear(bean.isTear());
            zpl.setReprint(bean.isReprint());
            ShaPresDataSource.getInstance().setParemeter(ConstantsString.TWO_INCH_ZPL_PARAMETER, zpl);
        } catch (Exception e) {}
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_two_inch_label;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Maps each value row to a setParam code. The codes 0 to 5 must match the cases in setParam,
     * because each code picks both the list shown and the row updated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
            case R.id.siPageType:
                setParam(4);
                break;
            case R.id.siBlack:
                setParam(5);
                break;
        }
    }

    /**
     * Each code reads the same resource array twice: once to fill the list and once when an entry
     * is picked. The click position therefore indexes the very list the user saw. A code with no
     * case leaves the list unset.
     */
    private void setParam(int childPosition){
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition){
            case 0:
                dialog.setSelectData(context.getResources().getStringArray(R.array.label_gap));
                break;
            case 1:
                dialog.setSelectData(context.getResources().getStringArray(R.array.label_speed));
                break;
            case 2:
                dialog.setSelectData(context.getResources().getStringArray(R.array.print_density));
                break;
            case 3:
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_direction));
                break;
            case 4:
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_type));
                break;
            case 5:
                dialog.setSelectData(context.getResources().getStringArray(R.array.black_height_num));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (childPosition){
                    case 0:
                        // The " mm" suffix keeps the format that onDestroy splits to read the
                        // number back.
                        mBinding.siGap.setValue(context.getResources().getStringArray(R.array.label_gap)[position]+" mm");
                        break;
                    case 1:
                        // Speed is the only choice written to the bean at once, because onDestroy
                        // takes it from the bean and not from the row. On a first visit the bean
                        // may still be null here.
                        if (bean == null)bean = new TwoInchLabelBean();
                        bean.setSpeed(context.getResources().getStringArray(R.array.label_speed)[position]);
                        mBinding.siSpeed.setValue(context.getResources().getStringArray(R.array.label_speed)[position]+context.getString(R.string.speed_unit));
                        break;
                    case 2:
                        mBinding.siDensity.setValue(""+context.getResources().getStringArray(R.array.print_density)[position]);
                        break;
                    case 3:
                        mBinding.siDirection.setValue(""+context.getResources().getStringArray(R.array.page_direction)[position]);
                        break;
                    case 4:
                        // the first two page types use the gap setting, the others the black mark
                        if (position == 0 | position == 1){
                            mBinding.siGap.setVisibility(View.VISIBLE);
                            mBinding.siBlack.setVisibility(View.GONE);
                        }else {
                            mBinding.siGap.setVisibility(View.GONE);
                            mBinding.siBlack.setVisibility(View.VISIBLE);
                        }
                        // The row keeps the label text. onDestroy stores that text as it is and
                        // turns it into an index for the ZPL settings.
                        mBinding.siPageType.setValue(""+context.getResources().getStringArray(R.array.page_type)[position]);
                        break;
                    case 5:
                        mBinding.siBlack.setValue(context.getResources().getStringArray(R.array.black_height_num)[position]+" mm");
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
}
