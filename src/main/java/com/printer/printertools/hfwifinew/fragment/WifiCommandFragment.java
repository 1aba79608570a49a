/*
 * Shows the saved command list and sends a tapped command through the host activity. Commands are
 * edited through two dialogs: a bottom menu on long press, and a text dialog for adding or
 * changing. Every change goes through save(), which refreshes the adapter and writes the whole
 * list back to the repository; swipe-refresh reloads it. The host must be a WifiDebugActivity,
 * since initData casts to it.
 */
package com.printer.printertools.hfwifinew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.adapter.TextItemAdapter;
import com.printer.printertools.bean.WifiAirPatchBean;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentWifiCommandBinding;
import com.printer.printertools.fragment.bluetooth.CommandModel;
import com.printer.printertools.hfwifinew.activity.WifiDebugActivity;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.SelectListViewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi 模块常用 AT 指令列表：点击发送，长按修改或删除，可添加；列表存于 DataRepository（WifiAirPatch）
 */
public class WifiCommandFragment extends BaseFragment<FragmentWifiCommandBinding, CommandModel>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Context context;
    /**
     * Backing list for the adapter, and the source of the positions used by every listener; load()
     * swaps in a new list object.
     */
    private List<WifiAirPatchBean> list = new ArrayList<>();
    private TextItemAdapter<WifiAirPatchBean> adapter;
    /**
     * Set in initData; taps send through its write().
     */
    WifiDebugActivity activity;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wifi_command;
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
        context = getContext();
        activity = (WifiDebugActivity) getActivity();
        // Created before load(), since load() pushes the list into it.
        adapter = new TextItemAdapter<WifiAirPatchBean>(context, list) {
            @Override
            protected String getText(WifiAirPatchBean item) {
                return item.getCommand();
            }
        };
        load();
        mBinding.lvCommand.setAdapter(adapter);

        mBinding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
                // The reload is synchronous, so the spinner is hidden right after it.
                mBinding.srlRefresh.setRefreshing(false);
            }
        });

        mBinding.lvCommand.setOnItemClickListener(this);
        mBinding.lvCommand.setOnItemLongClickListener(this);

        mBinding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog(-1, context.getString(R.string.str_add), null);
            }
        });
    }

    /**
     * 读取已保存的指令；没有保存过且没有 WifiAirPatch.json 时为空列表
     */
    private void load() {
        List<WifiAirPatchBean> saved = DataRepository.getInstance().getWifiAirPatchCommand();
        // A null result from the repository becomes an empty list, so later adds and taps still
        // work.
        list = saved == null ? new ArrayList<WifiAirPatchBean>() : saved;
        // Passes the new list, which is a different object from the one given to the adapter's
        // constructor.
        adapter.notifyDataSetChanged(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // write() tips when nothing is connected
        activity.write(list.get(position).getCommand());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Captured so the menu title and the edit dialog show the text as it was at long press.
        final String command = list.get(position).getCommand();
        final SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        // Menu entries come from a string array: index 0 edits, 1 deletes, and any other entry
        // only closes the menu.
        dialog.setSelectData(context.getResources().getStringArray(R.array.operating_switch));
        dialog.setDialogTip(command);

        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long itemId) {
                switch (which) {
                    case 0:
                        // Edit reuses the position and titles the dialog with the menu entry's own
                        // text.
                        editDialog(position, context.getResources().getStringArray(R.array.operating_switch)[0], command);
                        break;
                    case 1:
                        // Delete takes effect at once, without confirmation, and is saved with the
                        // rest of the list.
                        list.remove(position);
                        save();
                        break;
                    default:
                        break;
                }
                // The menu closes whichever entry was picked.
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
        // Returning true consumes the long press, so no click follows.
        return true;
    }

    /**
     * 添加（position 为 -1）或修改一条指令
     */
    private void editDialog(final int position, String title, String content) {
        final EditDialog dialog = new EditDialog(context, R.style.MiddleDialogStyle);
        dialog.setTitle(title);
        // Content is prefilled only when editing; adding starts empty.
        if (content != null) dialog.setContent(content);
        dialog.setEditInputType(InputType.TYPE_CLASS_TEXT);

        dialog.setOnNegativeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = dialog.getInputContent();
                // Empty input keeps the dialog open and only shows a toast; input is not trimmed,
                // so text of only spaces is accepted.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.shortToast(context, context.getString(R.string.input_empty));
                } else {
                    // A negative position means add: a new bean goes to the end.
                    if (position < 0) {
                        WifiAirPatchBean bean = new WifiAirPatchBean();
                        bean.setCommand(str);
                        list.add(bean);
                    } else {
                        // Edit changes the bean in place, so its position stays.
                        list.get(position).setCommand(str);
                    }
                    save();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void save() {
        // Refreshes first, then persists the whole list each time, whether one item changed or
        // several.
        adapter.notifyDataSetChanged();
        DataRepository.getInstance().setWifiAirPatchCommand(list);
    }
}
