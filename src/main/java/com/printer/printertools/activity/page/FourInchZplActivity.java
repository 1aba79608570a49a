/*
 * Edits the four-inch ZPL printer settings and saves them as a ZplBean under
 * FOUR_INCH_ZPL_PARAMETER in ShaPresDataSource. initData loads the stored bean, or uses a default
 * one, and refreshView pushes it into the setting rows. Tapping a list row opens a bottom
 * SelectListViewDialog, and the choice is written straight into the bean, except density, which is
 * kept only as row text. readViewsIntoBean copies the toggles and density back, before the refresh
 * on a configuration change and in onDestroy, where the bean is stored. The bean field is the
 * shared state, and refreshView and setParam both read resources through the context field that
 * initData sets.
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
import com.printer.printertools.bean.ZplBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityFourInchZplBinding;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectListViewDialog;

/**
 * zpl 参数设置
 */
public class FourInchZplActivity extends BaseActivity<ActivityFourInchZplBinding, FourInchZplModel> implements View.OnClickListener {

    /**
     * Current settings. The reload action replaces it with a new one, and it is created on demand
     * when it is still null at a dialog choice or a save.
     */
    ZplBean bean;
    /**
     * Assigned in initData; refreshView and setParam read string arrays through it, so both need
     * initData to have run.
     */
    Context context;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_four_inch_zpl;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void initView() {

        mBinding.title.setMenuText(getString(R.string.reload));

        // Resets the screen: the current bean is dropped for a default ZplBean and every row is
        // redrawn from it. Nothing is stored until onDestroy.
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean = new ZplBean();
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
        bean = (ZplBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.FOUR_INCH_ZPL_PARAMETER, ZplBean.class);

        // A null result leaves the field null and fills the views from a throwaway default;
        // setParam and onDestroy create the bean when they first need it.
        refreshView(bean == null ? new ZplBean() : bean);

        mBinding.siPageType.setOnClickListener(this);
        mBinding.siPageMedia.setOnClickListener(this);
        mBinding.siSpeed.setOnClickListener(this);
        mBinding.siDensity.setOnClickListener(this);
        mBinding.siDirection.setOnClickListener(this);

        // Shows or hides the three GB sub-font toggles to follow the main GB18030 toggle; their
        // checked states are kept while hidden and are still saved.
        mBinding.ssiGBFont.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.ssiGBSIMSUM.setVisibility(View.VISIBLE);
                    mBinding.ssiGBSYHT.setVisibility(View.VISIBLE);
                    mBinding.ssiGBSYHTBD.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ssiGBSIMSUM.setVisibility(View.GONE);
                    mBinding.ssiGBSYHT.setVisibility(View.GONE);
                    mBinding.ssiGBSYHTBD.setVisibility(View.GONE);
                }

            }
        });
    }

    public void refreshView(ZplBean bean) {

        try {
            // Any failure, such as a null bean or a stored index past the end of its array, is
            // caught below and logged, and rows not yet reached keep their old values.
            Log.e("TAG", "refreshView " + bean.toString());

            // Page type, media and direction are stored as array indices, so the arrays must keep
            // the order the dialogs used; for example, pageType 1 shows the second page_type
            // entry.
            String typeArr = context.getResources().getStringArray(R.array.page_type)[bean.getPageType()];
            mBinding.siPageType.setValue(typeArr);

            String pageMedia = context.getResources().getStringArray(R.array.zpl_page_media)[bean.getPageMedia()];
            mBinding.siPageMedia.setValue(pageMedia);

            // Speed is shown as the stored number followed by the unit, and is not looked up in
            // zpl_speed.
            mBinding.siSpeed.setValue(bean.getSpeed() + context.getString(R.string.speed_unit));

            // Density is written to the bean from this text in onDestroy and before a
            // configuration change refresh.
            mBinding.siDensity.setValue(bean.getDensity() + "");

            String direction = context.getResources().getStringArray(R.array.page_direction)[bean.getDirection()];
            mBinding.siDirection.setValue(direction);
            mBinding.ssiTear.setCheck(bean.isTear());
            mBinding.ssiSelf.setCheck(bean.isSelfTest());

            mBinding.ssiGBFont.setCheck(bean.isPrintGB18030Font());

            // Visibility is set here directly from the bean, by the same rule as the check
            // listener.
            if (bean.isPrintGB18030Font()) {
                mBinding.ssiGBSIMSUM.setVisibility(View.VISIBLE);
                mBinding.ssiGBSYHT.setVisibility(View.VISIBLE);
                mBinding.ssiGBSYHTBD.setVisibility(View.VISIBLE);
            } else {
                mBinding.ssiGBSIMSUM.setVisibility(View.GONE);
                mBinding.ssiGBSYHT.setVisibility(View.GONE);
                mBinding.ssiGBSYHTBD.setVisibility(View.GONE);
            }

            mBinding.ssiGBSIMSUM.setCheck(bean.isPrintGBSIMSUMFont());

            mBinding.ssiGBSYHT.setCheck(bean.isPrintGBGBSYHTFont());

            mBinding.ssiGBSYHTBD.setCheck(bean.isPrintGBSYHTBDFont());

        } catch (Exception e) {
            LogUtils.e("refreshView" + e.getMessage());
        }


    }

    /**
     * Saves the settings when the screen closes. Toggles and density are read from the views,
     * because they are not written to the bean while editing. Speed, direction, page type and
     * media come from the bean, which the dialog updates. Any exception is swallowed, so the save
     * is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy: ");

        try {
            // With no bean, a default one is created so the values in the views can still be
            // saved.
            if (bean == null) {
                bean = new ZplBean();
            }

            readViewsIntoBean();

            ShaPresDataSource.getInstance().setParemeter(ConstantsString.FOUR_INCH_ZPL_PARAMETER, bean);

        } catch (Exception e) {
        }

    }

    /**
     * Copies density and the toggles from the views into the bean; the dialogs write the other
     * values to the bean directly.
     */
    private void readViewsIntoBean() {
        // The density text picked from zpl_density is turned back into an int by
        // TextUtils.textToInt.
        bean.setDensity(TextUtils.textToInt(mBinding.siDensity.getValue()));

        bean.setTear(mBinding.ssiTear.getCheckState());
        bean.setSelfTest(mBinding.ssiSelf.getCheckState());
        bean.setPrintGB18030Font(mBinding.ssiGBFont.getCheckState());

        bean.setPrintGBSIMSUMFont(mBinding.ssiGBSIMSUM.getCheckState());
        bean.setPrintGBGBSYHTFont(mBinding.ssiGBSYHT.getCheckState());
        bean.setPrintGBSYHTBDFont(mBinding.ssiGBSYHTBD.getCheckState());
    }

    @Override
    public void onClick(View view) {

        // Each row id maps to a code that setParam uses to pick the option array and to decide
        // where the choice is stored.
        switch (view.getId()) {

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
            case R.id.siPageMedia:
                setParam(5);
                break;
        }
    }


    private void setParam(int childPosition) {
        final SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 1:
                dialog.setSelectData(context.getResources().getStringArray(R.array.zpl_speed));
                break;
            case 2:
                dialog.setSelectData(context.getResources().getStringArray(R.array.zpl_density));
                break;
            case 3:
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_direction));
                break;
            case 4:
                dialog.setSelectData(context.getResources().getStringArray(R.array.page_type));
                break;
            case 5:
                String[] zpl_page_media = context.getResources().getStringArray(R.array.zpl_page_media);
                dialog.setSelectData(zpl_page_media);
                break;
        }

        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                if (null == bean) {
                    bean = new ZplBean();
                }

                switch (childPosition) {
                    case 1:
                        // Speed is stored one-based: picking the third entry, position 2, saves
                        // speed 3, which refreshView later shows as 3 plus the unit.
                        int speed = position + 1;
                        bean.setSpeed(speed);
                        mBinding.siSpeed.setValue(context.getResources().getStringArray(R.array.zpl_speed)[position] + context.getString(R.string.speed_unit));
                        break;
                    case 2:
                        // Only the row text changes here; readViewsIntoBean parses it into the
                        // bean later.
                        mBinding.siDensity.setValue("" + context.getResources().getStringArray(R.array.zpl_density)[position]);

                        break;
                    case 3:
                        String direction = context.getResources().getStringArray(R.array.page_direction)[position];
                        mBinding.siDirection.setValue("" + direction);
                        // The index, not the label, is stored, and refreshView maps it back
                        // through the same array.
                        bean.setDirection(position);
                        break;

                    case 4:
                        String pageType = context.getResources().getStringArray(R.array.page_type)[position];
                        mBinding.siPageType.setValue("" + pageType);
                        bean.setPageType(position);
                        break;
                    case 5:
                        String pageMedia = context.getResources().getStringArray(R.array.zpl_page_media)[position];
                        bean.setPageMedia(position);
                        mBinding.siPageMedia.setValue("" + pageMedia);
                        break;

                }
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog, and the bean and views stay unchanged.
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.showOnBottom();
    }


    /**
     * Reapplies the bean to the views. Toggle and density edits held in the views are copied into
     * the bean first, so they are kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int ori = newConfig.orientation; //获取屏幕方向

        // Edits held only in the views are copied in first, so the refresh below does not replace
        // them with older bean values. A null bean skips this step, and refreshView then catches
        // and logs the failure.
        if (bean != null) {
            try {
                readViewsIntoBean();
            } catch (Exception e) {
                LogUtils.e("onConfigurationChanged" + e.getMessage());
            }
        }

        // Only portrait and landscape trigger a refresh and a toast; any other orientation value
        // leaves the views as they are.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            refreshView(bean);
            ToastUtils.shortToast(context, "切换为竖屏");
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            ToastUtils.shortToast(context, "切换为横屏");
            refreshView(bean);
        }
    }
}
