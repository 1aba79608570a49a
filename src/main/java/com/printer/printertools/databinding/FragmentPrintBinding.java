/*
 * Declares the typed view handle for the fragment_print layout. It exposes the layout's buttons,
 * check boxes, HomeItem rows, spinners, text views and title container as final fields, alongside
 * a PrintViewModel slot. Construction is left to a subclass, which looks the views up and passes
 * them in the constructor's fixed parameter order; setViewmodel is abstract for the same reason.
 * The static inflate and bind overloads fix the layout to R.layout.fragment_print. Those without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.PrintViewModel;
import com.printer.printertools.widget.HomeItem;

public abstract class FragmentPrintBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNfc;
    @NonNull
    public final Button btnPrint;
    @NonNull
    public final CheckBox cbPrint;
    @NonNull
    public final CheckBox cbState;
    /**
     * The twelve HomeItem fields share one type, so only the constructor's parameter order keeps
     * each one bound to its own row.
     */
    @NonNull
    public final HomeItem hiCheckModel;
    @NonNull
    public final HomeItem hiCheckPower;
    @NonNull
    public final HomeItem hiContinuousPrinting;
    @NonNull
    public final HomeItem hiDisconnect;
    @NonNull
    public final HomeItem hiMaxiCode;
    @NonNull
    public final HomeItem hiMultipleDevices;
    @NonNull
    public final HomeItem hiPdf;
    @NonNull
    public final HomeItem hiPrintFlash;
    @NonNull
    public final HomeItem hiProductionTest;
    @NonNull
    public final HomeItem hiQueryStatus;
    @NonNull
    public final HomeItem hiRibbonTest;
    @NonNull
    public final HomeItem hiSetIp;
    @NonNull
    public final ImageView ivConnectState;
    @NonNull
    public final LinearLayout llRibbon;
    /**
     * Despite the different naming, parameter is a TextView like the tv-prefixed fields and is set
     * in the same constructor pass.
     */
    @NonNull
    public final TextView parameter;
    @NonNull
    public final RelativeLayout rlHomeTitle;
    /**
     * The four Spinner fields can likewise be told apart only by the position of their constructor
     * parameter.
     */
    @NonNull
    public final Spinner spCommand;
    @NonNull
    public final Spinner spDensity;
    @NonNull
    public final Spinner spPage;
    @NonNull
    public final Spinner spSpeed;
    @NonNull
    public final TextView tvBLeBlueTooth;
    @NonNull
    public final TextView tvBlueTooth;
    @NonNull
    public final TextView tvDevicesInfo;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvScan;
    @NonNull
    public final TextView tvSerialPort;
    @NonNull
    public final TextView tvUSB;
    @NonNull
    public final TextView tvWIFI;
    @NonNull
    public final View vTopLine;
    /**
     * The last model given to setViewmodel; it is null until then and is read back by
     * getViewmodel.
     */
    @Bindable
    protected PrintViewModel mViewmodel;

    /**
     * Takes all 33 views in alphabetical field order, not layout order. If a subclass swaps two
     * arguments of the same type, the code still compiles but the wrong view is bound.
     */
    protected FragmentPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnNfc, Button btnPrint, CheckBox cbPrint, CheckBox cbState, HomeItem hiCheckModel,
        HomeItem hiCheckPower, HomeItem hiContinuousPrinting, HomeItem hiDisconnect,
        HomeItem hiMaxiCode, HomeItem hiMultipleDevices, HomeItem hiPdf, HomeItem hiPrintFlash,
        HomeItem hiProductionTest, HomeItem hiQueryStatus, HomeItem hiRibbonTest, HomeItem hiSetIp,
        ImageView ivConnectState, LinearLayout llRibbon, TextView parameter,
        RelativeLayout rlHomeTitle, Spinner spCommand, Spinner spDensity, Spinner spPage,
        Spinner spSpeed, TextView tvBLeBlueTooth, TextView tvBlueTooth, TextView tvDevicesInfo,
        TextView tvMainTitle, TextView tvScan, TextView tvSerialPort, TextView tvUSB,
        TextView tvWIFI, View vTopLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNfc = btnNfc;
        this.btnPrint = btnPrint;
        this.cbPrint = cbPrint;
        this.cbState = cbState;
        this.hiCheckModel = hiCheckModel;
        this.hiCheckPower = hiCheckPower;
        this.hiContinuousPrinting = hiContinuousPrinting;
        this.hiDisconnect = hiDisconnect;
        this.hiMaxiCode = hiMaxiCode;
        this.hiMultipleDevices = hiMultipleDevices;
        this.hiPdf = hiPdf;
        this.hiPrintFlash = hiPrintFlash;
        this.hiProductionTest = hiProductionTest;
        this.hiQueryStatus = hiQueryStatus;
        this.hiRibbonTest = hiRibbonTest;
        this.hiSetIp = hiSetIp;
        this.ivConnectState = ivConnectState;
        this.llRibbon = llRibbon;
        this.parameter = parameter;
        this.rlHomeTitle = rlHomeTitle;
        this.spCommand = spCommand;
        this.spDensity = spDensity;
        this.spPage = spPage;
        this.spSpeed = spSpeed;
        this.tvBLeBlueTooth = tvBLeBlueTooth;
        this.tvBlueTooth = tvBlueTooth;
        this.tvDevicesInfo = tvDevicesInfo;
        this.tvMainTitle = tvMainTitle;
        this.tvScan = tvScan;
        this.tvSerialPort = tvSerialPort;
        this.tvUSB = tvUSB;
        this.tvWIFI = tvWIFI;
        this.vTopLine = vTopLine;
    }

    public abstract void setViewmodel(@Nullable PrintViewModel viewModel);

    @Nullable
    public PrintViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds only the default component, then defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call or its null-root twin below, so
        // R.layout.fragment_print is the only layout this class inflates.
        return ViewDataBinding.<FragmentPrintBinding>inflateInternal(inflater, R.layout.fragment_print, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the caller must add the returned root
        // to a container itself.
        return ViewDataBinding.<FragmentPrintBinding>inflateInternal(inflater, R.layout.fragment_print, null, false, component);
    }

    public static FragmentPrintBinding bind(@NonNull View view) {
        // Uses the default component, just as the inflate overloads without a component do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPrintBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base-class result to this type; the layout id tells the base class which
        // layout the given view belongs to.
        return (FragmentPrintBinding)bind(component, view, R.layout.fragment_print);
    }
}
