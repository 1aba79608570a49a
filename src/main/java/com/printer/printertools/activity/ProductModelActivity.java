/*
 * Lets the user pick a product model and then repeat scans against it. The model list comes from
 * DataRepository and fills a spinner, and each selection shows that model's outer box and beer
 * barcodes. The scan button opens CaptureActivity. Each successful scan is forwarded with the
 * selected model and barcodes to ScanActivity, and when ScanActivity returns OK the scanner opens
 * again. The loop ends as soon as either screen returns a result other than OK.
 */
package com.printer.printertools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.king.zxing.CaptureActivity;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.ProduceModel;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityProductModelBinding;

import java.util.ArrayList;
import java.util.List;

public class ProductModelActivity extends BaseActivity<ActivityProductModelBinding, ProductModel> {
    /**
     * Loaded in initData; its indices match the spinner positions, because getDataSource keeps the
     * same order.
     */
    List<ProduceModel> listModel;

    /**
     * Extra keys that are sent to CaptureActivity with every scan request.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IS_QR_CODE = "key_code";
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    private ArrayAdapter<String> adapter;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_product_model;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    public void initView() {

        ((ActivityProductModelBinding)mBinding).abvTitle.setTitle(getString(R.string.scan_check));
    }

    public void initData() {
        listModel = DataRepository.getInstance().getDlProduce();
        adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, getDataSource());

        mBinding.spModel.setAdapter(adapter);
        mBinding.spModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes listModel directly, and this relies on the adapter having
                // been built from the same list.
                mBinding.tvOuterBox.setText(listModel.get(position).outerBoxBarcode);
                mBinding.tvBeer.setText(listModel.get(position).beerBarcode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mBinding.btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductModelActivity.this, CaptureActivity.class);
                intent.putExtra(KEY_TITLE, "Scan");
                intent.putExtra(KEY_IS_CONTINUOUS, false);
                // Request 35 marks a scan result; onActivityResult uses it to tell scans apart
                // from ScanActivity returns.
                startActivityForResult(intent, 35);
            }
        });
        mBinding.abvTitle.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds one spinner label per model, in list order; an empty repository list gives an empty
     * spinner.
     */
    public List<String> getDataSource() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listModel.size(); i++) {
            list.add(listModel.get(i).getModel());
        }

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, which stops the scan and check loop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 35:
                    // Reads the scanned text from the SCAN_RESULT extra.
                    String result = data.getStringExtra("SCAN_RESULT");
                    Intent intent = new Intent(this, ScanActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends the model selected now and the barcode texts currently shown, together
                    // with the scan result, so ScanActivity can compare them.
                    bundle.putString("model", (String) mBinding.spModel.getSelectedItem());
                    bundle.putString("outerBoxBarcode", mBinding.tvOuterBox.getText().toString());
                    bundle.putString("beerBarcode", mBinding.tvBeer.getText().toString());
                    bundle.putString("result", result);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 36);
                    break;
                case 36:
                    Intent intent2 = new Intent(this, CaptureActivity.class);
                    intent2.putExtra(KEY_TITLE, "Scan");
                    intent2.putExtra(KEY_IS_CONTINUOUS, false);
                    // An OK return from ScanActivity opens the scanner again with the same
                    // settings, so the loop continues until one screen is cancelled.
                    startActivityForResult(intent2, 35);
                    break;
            }
        }
    }
}
