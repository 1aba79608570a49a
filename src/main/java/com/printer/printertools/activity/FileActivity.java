/*
 * Lets the user walk the external storage tree and pick one file. initData fixes root and shows it
 * through showFolder, which asks FileModel for a sorted listing, keeps it in files and hands the
 * adapter one display name per File in the same order. Because both lists share indexes, the click
 * handler maps a row position straight to its File. current records the shown folder, so a refresh
 * lists it again and back climbs to its parent.
 */
package com.printer.printertools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ListAdapter;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityFileBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件浏览：从外部存储根目录开始，点文件夹进入，点文件把它的路径放在 BIN_FILE_PATH 中返回（RESULT_OK）；
 * 返回键回到上一级文件夹，在根目录时关闭界面（无结果）
 */
public class FileActivity extends BaseActivity<ActivityFileBinding, FileModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Top of the walk: once current equals it, back closes the screen instead of climbing.
     */
    private File root;
    /**
     * Folder now shown; null until initData runs, which onBackPressed checks.
     */
    private File current;
    /**
     * Listing of current, index for index with the adapter's names.
     */
    private List<File> files = new ArrayList<>();
    private ListAdapter adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_file;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.abvTitle.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.refreshBin.setOnRefreshListener(this);
        adapter = new ListAdapter(this, new ArrayList<String>());
        mBinding.lvFile.setAdapter(adapter);
        mBinding.lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index because showFolder builds files and the names in one loop, one
                // name per File.
                File file = files.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(ConstantsString.BIN_FILE_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        root = Environment.getExternalStorageDirectory();
        showFolder(root);
    }

    private void showFolder(File folder) {
        current = folder;
        mBinding.abvTitle.setTitle(folder.getAbsolutePath());
        // Replaces the list object rather than editing it; a folder that can't be read gives an
        // empty list and an empty screen.
        files = mViewModel.getFiles(folder);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Folders end with a separator so they are told apart from files.
            names.add(file.isDirectory() ? file.getName() + File.separator : file.getName());
        }
        // Uses ItemListAdapter.notifyDataSetChanged(List), which swaps in the new names and
        // redraws.
        adapter.notifyDataSetChanged(names);
    }

    @Override
    public void onRefresh() {
        // Lists the same folder again to pick up files added or removed since it was shown.
        showFolder(current);
        // showFolder finishes synchronously, so the spinner can stop at once.
        mBinding.refreshBin.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Climbs while below root, e.g. root/Download shows root; at root, before initData has set
        // current, or at a folder with no parent, it falls back to closing with no result.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            showFolder(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
