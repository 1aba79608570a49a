/*
 * A single-choice dialog-style activity for picking one of four print command modes and handing
 * the pick back to the caller. On creation it reads the saved index from the SAVE_DATA preferences
 * and builds one row per entry in printCommand, checking the row at that index. Tapping a row
 * moves the check mark and updates command. The confirm button returns command as an activity
 * result, while cancel closes without one.
 */
package com.fenlabex.printertools.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.adapter.CheckBoxAdapter;
import com.fenlabex.printertools.util.CheckBoxItem;
import com.fenlabex.printertools.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialogShow extends Activity implements View.OnClickListener {
	private ListView lv_radio;
	private List<CheckBoxItem> list = new ArrayList<CheckBoxItem>();
	private TextView tv_radio_title;
	Button btn_check_cancle, btn_check_sure;
	SharedPreferencesUtil sp;
	int command = 0;
	/**
	 * Row labels in display order; a row's position is the value stored in command. They are read
	 * through App.getContext() when the instance is built, before onCreate.
	 */
	private String[] printCommand = { App.getContext().getString(R.string.str_check),App.getContext().getString(R.string.esc_set),
			App.getContext().getString(R.string.tsc_set),App.getContext().getString(R.string.cpcl_set)};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_checkbox);
		IntiView();
	}

	private void IntiView() {
		tv_radio_title = (TextView) findViewById(R.id.tv_radio_title);
		tv_radio_title.setText(getString(R.string.select_command));
		lv_radio = (ListView) findViewById(R.id.lv_radio);
		lv_radio.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		btn_check_cancle = (Button) findViewById(R.id.btn_check_cancle);
		btn_check_cancle.setOnClickListener(this);
		btn_check_sure = (Button) findViewById(R.id.btn_check_sure);
		btn_check_sure.setOnClickListener(this);
		sp = SharedPreferencesUtil.getInstantiation(this, "SAVE_DATA");
		// The int stored under "defaultCommand" picks the pre-checked row; a value outside 0 to 3
		// leaves no row checked.
		command = sp.getInt(0, "defaultCommand");
		selectPrintCommand();
	}

	private void selectPrintCommand() {
		// Emptied first so that a repeated call does not append a second set of rows.
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < printCommand.length; i++) {
			CheckBoxItem checkBoxItem = new CheckBoxItem();
			checkBoxItem.setItemName(printCommand[i]);
			list.add(checkBoxItem);
			if (i == command) {
				list.get(i).setChecked(true);
			}
		}
		final CheckBoxAdapter checkBoxAdapter = new CheckBoxAdapter(this, list);
		lv_radio.setAdapter(checkBoxAdapter);
		lv_radio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The check state lives in each CheckBoxItem, not in the ListView, so every item
				// is cleared by hand to keep exactly one checked.
				for (CheckBoxItem item : list) {
					item.setChecked(false);
				}
				list.get(position).setChecked(true);
				checkBoxAdapter.notifyDataSetChanged();
				// Only kept in memory; nothing is written to preferences here.
				command = position;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sp != null) {
			sp = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_cancle:
			finish();
			break;
		case R.id.btn_check_sure:
			returnData();
			break;
		default:
			break;
		}
	}

	public void returnData() {
		Intent intent = new Intent();
		// Sent under the same key that onCreate reads, with RESULT_OK.
		intent.putExtra("defaultCommand", command);
		setResult(RESULT_OK, intent);
		finish();
	}
}
