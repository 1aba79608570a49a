/*
 * Gives typed access to the USB list screen: an ActionBarView header, a SettingSwitchItem, a
 * SwipeRefreshLayout and a ListView, plus an optional USBListModel. The static inflate and bind
 * methods build or attach the binding for R.layout.activity_usb_list through ViewDataBinding. A
 * concrete subclass supplies the four views to the constructor and implements setViewmodel.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.printer.printertools.R;
import com.printer.printertools.activity.USBListModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityUsbListBinding extends ViewDataBinding {
    /**
     * The four view fields are final and marked non-null; each is set once, from the constructor
     * arguments.
     */
    @NonNull
    public final ActionBarView abvUSB;
    @NonNull
    public final ListView lvUsbDevice;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    @NonNull
    public final SettingSwitchItem ssiUSB;
    /**
     * Null until a model is passed to setViewmodel; getViewmodel returns it.
     */
    @Bindable
    protected USBListModel mViewmodel;

    /**
     * The views must be passed in the order header, list, refresh layout, switch.
     */
    protected ActivityUsbListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ActionBarView abvUSB, ListView lvUsbDevice, SwipeRefreshLayout srlRefresh,
        SettingSwitchItem ssiUSB) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abvUSB = abvUSB;
        this.lvUsbDevice = lvUsbDevice;
        this.srlRefresh = srlRefresh;
        this.ssiUSB = ssiUSB;
    }

    /**
     * Implemented by the concrete subclass.
     */
    public abstract void setViewmodel(USBListModel viewmodel);

    public USBListModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityUsbListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_usb_list and casts the result. With attachToRoot false, root only supplies
     * layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityUsbListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ActivityUsbListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_usb_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUsbListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses no parent, so the returned root view is not attached to anything.
     */
    @Deprecated
    @NonNull
    public static ActivityUsbListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityUsbListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_usb_list, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from activity_usb_list; the cast in the two-argument form
     * depends on that.
     */
    public static ActivityUsbListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUsbListBinding bind(View view, Object bindingComponent) {
        return (ActivityUsbListBinding)bind(bindingComponent, view, R.layout.activity_usb_list);
    }
}
