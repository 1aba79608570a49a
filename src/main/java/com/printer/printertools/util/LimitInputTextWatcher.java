/*
 * Strips every character outside printable ASCII after each edit, writes the filtered text back
 * and puts the cursor at its end. The watcher must be added to the same EditText passed to the
 * constructor.
 */
package com.printer.printertools.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入字符：蓝牙名称与 UUID 以 getBytes() 逐字节发给打印机，所以只保留可打印的 ASCII
 * 字符（0x20-0x7E），字符数即字节数，输入框的长度限制也就是字节限制
 */
public class LimitInputTextWatcher implements TextWatcher {
    /**
     * Matches any single character outside 0x20-0x7E; for example, "a中b\n" filters to "ab".
     */
    private static final String REGEX = "[^\\x20-\\x7E]";
    private EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String limited = text.replaceAll(REGEX, "");
        if (!text.equals(limited)) {
            // setText calls this watcher again, which then finds nothing to remove.
            editText.setText(limited);
            // Without this, setText would leave the cursor at the start of the field.
            editText.setSelection(limited.length());
        }
    }
}
