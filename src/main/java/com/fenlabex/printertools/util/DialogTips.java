package com.fenlabex.printertools.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框（FirmwareUpdateActivity 只声明了此类型的字段）
 */
public class DialogTips extends Dialog {

    public DialogTips(Context context) {
        super(context, com.fenlabex.printertools.R.style.MiddleDialogStyle);
    }
}
