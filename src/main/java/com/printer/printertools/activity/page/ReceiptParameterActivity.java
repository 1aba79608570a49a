/*
 * Android screen for editing receipt printing options held in one ReceiptBean. initData loads the
 * saved bean from ShaPresDataSource, or uses a new default, and refreshView copies its flags and
 * list indices into the bound switch and item rows. Check listeners then show or hide the rows
 * that depend on a switch. List options (color, color level, code page font, bitmap density) are
 * picked in a bottom SelectListViewDialog and written into the bean at once. Switch states are
 * copied back only in onDestroy, which then saves the whole bean under RECEIPT_PARAMETER; the
 * title menu resets the screen to a new bean.
 */
package com.printer.printertools.activity.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.ReceiptBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.databinding.ActivityReceiptParameterBinding;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectListViewDialog;

public class ReceiptParameterActivity extends BaseActivity<ActivityReceiptParameterBinding, ReceiptParameterModel> implements View.OnClickListener {

    Context context;
    /**
     * The bean being edited. Dialog picks write its index fields right away, and onDestroy fills
     * in its switch flags and saves it, so the reload button's replacement bean is what gets
     * saved.
     */
    ReceiptBean bean = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_receipt_parameter;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        this.context = this;
        // The menu text acts as a reset: it drops the loaded values and shows a new ReceiptBean's
        // defaults, and these are what will be saved on exit unless changed.
        mBinding.title.setMenuText(getString(R.string.reload));
        mBinding.title.setMenuTextListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the field bean with a fresh ReceiptBean and redraws the views from it.
                bean = new ReceiptBean();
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
        bean = (ReceiptBean) ShaPresDataSource.getInstance().getParemeter(ConstantsString.RECEIPT_PARAMETER, ReceiptBean.class);
        // When nothing has been stored yet, a new ReceiptBean supplies the defaults, so
        // refreshView, the dialog setters and onDestroy never work on a null bean.
        if (null == bean) bean = new ReceiptBean();
        refreshView(bean == null ? new ReceiptBean() : bean);
        // refreshView has already set each dependent row's visibility from the bean, so these
        // listeners only need to keep those rows in step with later toggles.
        mBinding.ssiCodePage.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.ssiCodePageFont.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Turning bitmap printing off hides its raster, mode and density rows. Density visibility
        // is also set by the mode listener below, so whichever of the two fires last decides it.
        mBinding.ssiBitmap.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.ssiRasterBitmap.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mBinding.ssiBitmapMode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mBinding.ssiBitmapDensity.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        mBinding.ssiBitmapMode.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.ssiBitmapDensity.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // These four rows hold list values rather than switches, so they go through onClick and a
        // selection dialog.
        mBinding.ssiBitmapDensity.setOnClickListener(this);
        mBinding.ssiCodePageFont.setOnClickListener(this);
        mBinding.siColor.setOnClickListener(this);
        mBinding.siColorLevel.setOnClickListener(this);
        mBinding.ssiTwoColorPrint.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.siColorLevel.setVisibility(View.VISIBLE);
                    mBinding.siColor.setVisibility(View.VISIBLE);
                } else {
                    mBinding.siColorLevel.setVisibility(View.GONE);
                    mBinding.siColor.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Switch rows take the bean's booleans, and list rows show the string-array entry at the
     * stored index. Visibility of the dependent rows is set here too, so the screen is right
     * before any listener fires.
     */
    public void refreshView(ReceiptBean bean) {
        try {
            mBinding.ssiBitmap.setCheck(bean.isPrintBitmap());
            mBinding.ssiRasterBitmap.setVisibility(bean.isPrintBitmap() ? View.VISIBLE : View.GONE);
            mBinding.ssiBitmapMode.setVisibility(bean.isPrintBitmap() ? View.VISIBLE : View.GONE);
            mBinding.ssiBitmapDensity.setVisibility(bean.isPrintBitmap() ? View.VISIBLE : View.GONE);
            mBinding.ssiRasterBitmap.setCheck(bean.isPrintRasterBitmap());
            mBinding.ssiBitmapMode.setCheck(bean.isPrintBitmapMode());
            // The stored index selects the display text: a bitmap density of 1 shows the second
            // entry of bitmap_density. An index past the array's end throws.
            mBinding.ssiBitmapDensity.setValue(context.getResources().getStringArray(R.array.bitmap_density)[bean.getBitmapDensity()]);
            mBinding.ssiDownLoadBitmap.setCheck(bean.isPrintDownloadBitmap());
            mBinding.ssiBarCode.setCheck(bean.isPrintBarCode());
            mBinding.ssiQrcode.setCheck(bean.isPrintQrCode());
            mBinding.ssiCut.setCheck(bean.isCut());
            mBinding.ssiCash.setCheck(bean.isOpenCashBox());
            mBinding.ssiFont.setCheck(bean.isPrintFont());
            mBinding.ssiCodePage.setCheck(bean.isPrintCodePage());
            mBinding.ssiCodePageFont.setValue(context.getResources().getStringArray(R.array.code_page_font)[bean.getCodePageFont()]);
            if (bean.isPrintCodePage()) mBinding.ssiCodePageFont.setVisibility(View.VISIBLE);
            else mBinding.ssiCodePageFont.setVisibility(View.GONE);
            mBinding.ssiDevices.setCheck(bean.isPrintDevicesInfo());
            mBinding.ssiTwoColorPrint.setCheck(bean.getTwoColorPrint());
            mBinding.siColor.setValue(context.getResources().getStringArray(R.array.color)[bean.getColor()]);
            mBinding.siColorLevel.setValue(context.getResources().getStringArray(R.array.color_level)[bean.getColorLevel()]);

            mBinding.siColorLevel.setVisibility(bean.getTwoColorPrint() ? View.VISIBLE : View.GONE);
            mBinding.siColor.setVisibility(bean.getTwoColorPrint() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            ToastUtils.shortToast(context, e.getMessage());
        }

    }

    /**
     * Only the switch flags are copied here; the list indices were already set by the dialog. The
     * bean is saved each time the screen is destroyed, whether through back or the title back
     * button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null == bean) bean = new ReceiptBean();
        bean.setPrintBitmap(mBinding.ssiBitmap.getCheckState());
        bean.setPrintRasterBitmap(mBinding.ssiRasterBitmap.getCheckState());
        bean.setPrintBitmapMode(mBinding.ssiBitmapMode.getCheckState());
        bean.setPrintDownloadBitmap(mBinding.ssiDownLoadBitmap.getCheckState());
        bean.setPrintBarCode(mBinding.ssiBarCode.getCheckState());
        bean.setPrintQrCode(mBinding.ssiQrcode.getCheckState());
        bean.setCut(mBinding.ssiCut.getCheckState());
        bean.setOpenCashBox(mBinding.ssiCash.getCheckState());
        bean.setPrintFont(mBinding.ssiFont.getCheckState());
        bean.setPrintCodePage(mBinding.ssiCodePage.getCheckState());
        bean.setPrintDevicesInfo(mBinding.ssiDevices.getCheckState());
        bean.setTwoColorPrint(mBinding.ssiTwoColorPrint.getCheckState());

        ShaPresDataSource.getInstance().setParemeter(ConstantsString.RECEIPT_PARAMETER, bean);
    }

    @Override
    public void onClick(View v) {
        // Turns the clicked row into the case number that setParam uses: 0 color, 1 color level, 2
        // code page font, 3 bitmap density.
        switch (v.getId()) {
            case R.id.ssiBitmapDensity:
                setParam(3);
                break;
            case R.id.ssiCodePageFont:
                setParam(2);
                break;
            case R.id.siColor:
                setParam(0);
                break;
            case R.id.siColorLevel:
                setParam(1);
                break;
        }
    }

    /**
     * 设置参数选择菜单
     *
     * @param childPosition
     */
    private void setParam(int childPosition) {
        // The same childPosition picks the array shown here and, in the item click below, the row
        // and bean field to update. Both switches must therefore keep the same number-to-option
        // mapping.
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 0:
                dialog.setSelectData(context.getResources().getStringArray(R.array.color));
                break;
            case 1:
                dialog.setSelectData(context.getResources().getStringArray(R.array.color_level));
                break;
            case 2:
                dialog.setSelectData(context.getResources().getStringArray(R.array.code_page_font));
                break;
            case 3:
                dialog.setSelectData(context.getResources().getStringArray(R.array.bitmap_density));
                break;
            default:
                break;
        }
        // The dialog lists the same array that is indexed here, so the chosen position is a valid
        // index when refreshView reads it back.
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (childPosition) {
                    case 0:
                        mBinding.siColor.setValue(context.getResources().getStringArray(R.array.color)[position]);
                        // The index is stored rather than the text, which keeps the saved value
                        // independent of the displayed string.
                        bean.setColor(position);
                        break;
                    case 1:
                        mBinding.siColorLevel.setValue(context.getResources().getStringArray(R.array.color_level)[position]);
                        bean.setColorLevel(position);
                        break;
                    case 2:
                        mBinding.ssiCodePageFont.setValue(context.getResources().getStringArray(R.array.code_page_font)[position]);
                        bean.setCodePageFont(position);
                        break;
                    case 3:
                        mBinding.ssiBitmapDensity.setValue(context.getResources().getStringArray(R.array.bitmap_density)[position]);
                        bean.setBitmapDensity(position);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        // Cancelling only closes the dialog, leaving the row and the bean unchanged.
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showOnBottom();
    }
}
