/*
 * Lists the file names found in the printer firmware folder, making sure the folder exists first.
 * The list is built in initData and rebuilt whenever the page becomes visible, so files fetched on
 * another page appear without reopening the screen.
 */
package com.printer.printertools.fragment.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.databinding.FragmentLocalFirmwareBinding;
import com.printer.printertools.util.FileUtils;

import java.util.List;

public class LocalFragment extends BaseFragment<FragmentLocalFirmwareBinding, LocalModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_local_firmware;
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
        FileUtils.createDir(FileUtils.PrinterFirmWare_PATH);
        // the files the online page downloaded into the folder
        List<String> files = mViewModel.getAllPrinterFirmware();
        // A new ArrayAdapter is set on every call, so each rebuild replaces the whole list rather
        // than updating it.
        mBinding.lvLocalFirmware.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, files));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // shown again: lists what was downloaded meanwhile (the pager calls this before the view exists too)
        if (isVisibleToUser && mBinding != null) {
            initData();
        }
    }
}
