package com.printer.printertools.fragment.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.databinding.FragmentLocalFirmwareBinding;
import com.printer.printertools.util.FileUtils;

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
    }
}
