/*
 * Lets the user keep a list of saved text commands and send one over the Bluetooth connection of
 * the hosting BlueDebugActivity by tapping it. The list is read from DataRepository in initData
 * and again on swipe-to-refresh. Every add, edit or delete changes the in-memory list, notifies
 * the adapter, then writes the whole list back through setAirPatchCommand. A long press opens a
 * bottom menu whose first entry edits the item and whose second removes it. Sending and the
 * not-connected prompt both use fields of the activity, so the fragment must be hosted by a
 * BlueDebugActivity.
 */
package com.printer.printertools.fragment.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BlueDebugActivity;
import com.printer.printertools.adapter.CommandAdapter;
import com.printer.printertools.bean.AirPatchBean;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentCommandBinding;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.SelectListViewDialog;

import java.util.ArrayList;
import java.util.List;

public class CommandFragment extends BaseFragment<FragmentCommandBinding, CommandModel>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Context context;
    /**
     * Shared with the adapter and saved back whole after each change; on refresh it is replaced by
     * a new list, not refilled.
     */
    private List<AirPatchBean> list = new ArrayList<>();
    private CommandAdapter adapter = null;
    /**
     * Set in initData by casting the host; onItemClick and tip use its service, write method,
     * state view and handler.
     */
    BlueDebugActivity activity;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_command;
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
        // The spinner is shown and hidden around a synchronous repository read, so it is already
        // off before the refresh listener is attached.
        mBinding.srlRefresh.setRefreshing(true);
        activity = (BlueDebugActivity) getActivity();
        list = DataRepository.getInstance().getAirPatchCommand();
        adapter = new CommandAdapter(context, list);
        mBinding.lvCommand.setAdapter(adapter);
        mBinding.srlRefresh.setRefreshing(false);

        mBinding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and notifies first so the view empties, then takes a fresh list from the
                // repository and passes it to the adapter's list-taking overload, so later edits
                // act on what is shown.
                list.clear();
                adapter.notifyDataSetChanged();
                list = DataRepository.getInstance().getAirPatchCommand();
                adapter.notifyDataSetChanged(list);
                mBinding.srlRefresh.setRefreshing(false);

            }
        });

        mBinding.lvCommand.setOnItemClickListener(this);
        mBinding.lvCommand.setOnItemLongClickListener(this);

        mBinding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommandDialog();
            }
        });
    }

    /**
     * Empty input keeps the dialog open with a toast; otherwise the command is appended at the
     * end, the adapter is notified and the full list is persisted before the dialog closes.
     */
    private void addCommandDialog() {
        final EditDialog dialog = new EditDialog(context, R.style.MiddleDialogStyle);
        dialog.setTitle(context.getString(R.string.str_add));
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
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.shortToast(context, context.getString(R.string.input_empty));
                } else {
                    AirPatchBean bean = new AirPatchBean();
                    bean.setCommand(str);
                    list.add(bean);

                    adapter.notifyDataSetChanged();
                    DataRepository.getInstance().setAirPatchCommand(list);

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // state 3: connected
        if (activity.mBluetoothService != null
                && activity.mBluetoothService.getState() == 3) {
            String msg = list.get(position).getCommand();
            activity.write(msg);
        } else {
            // Not connected: taps the activity's state view on the user's behalf and posts a
            // not-connected tip; the command is not kept for later.
            activity.iv_state.performClick();
            tip(context.getString(R.string.not_connected));
        }
    }

    /**
     * Hands the text to the activity's handler as message code 18 instead of showing it here.
     */
    private void tip(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        activity.handler.sendMessage(message);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position and text are captured now; the menu callback and the edit dialog use this
        // position later, so it must still point at the same item.
        final String command = list.get(position).getCommand();
        final SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        dialog.setSelectData(getContext().getResources().getStringArray(R.array.operating_switch));
        dialog.setDialogTip(command);

        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long itemId) {
                // Indexes follow R.array.operating_switch: 0 opens the edit dialog, 1 removes the
                // item and persists the list, and any other entry only closes the menu.
                switch (which) {
                    case 0:
                        changCommandDialog(position, command);
                        break;
                    case 1:
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        DataRepository.getInstance().setAirPatchCommand(list);

                        break;
                    default:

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
        // Returning true consumes the long press, so the plain click handler that sends the
        // command does not also run.
        return true;
    }

    /**
     * Prefills the dialog with the current text and titles it with the menu's first entry; a
     * non-empty result replaces the command in place at the captured position and the list is
     * saved again.
     */
    private void changCommandDialog(final int position, String content) {
        final EditDialog dialog = new EditDialog(context, R.style.MiddleDialogStyle);
        dialog.setTitle(context.getResources().getStringArray(R.array.operating_switch)[0]);
        dialog.setContent(content);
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
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.shortToast(context, context.getString(R.string.input_empty));
                } else {
                    list.get(position).setCommand(str);
                    adapter.notifyDataSetChanged();
                    DataRepository.getInstance().setAirPatchCommand(list);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
