/*
 * Gives typed access to the views of the two-inch label settings layout and holds an optional
 * TwoInchLabelModel. Callers get an instance from the static inflate or bind methods, which go
 * through ViewDataBinding with R.layout.activity_two_inch_label. ActivityTwoInchLabelBindingImpl
 * supplies the views and implements setViewmodel. This screen has a beep switch, and it has no
 * code page, GB48 font or self rows.
 */
package com.printer.printertools.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.printer.printertools.R;
import com.printer.printertools.activity.page.TwoInchLabelModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityTwoInchLabelBinding extends ViewDataBinding {
    /**
     * The SetTextItem rows, marked non-null: black, density, direction, gap, page type and speed.
     * Each one is the view the subclass finds under the R.id of the same name.
     */
    @NonNull
    public final SetTextItem siBlack;
    @NonNull
    public final SetTextItem siDensity;
    @NonNull
    public final SetTextItem siDirection;
    @NonNull
    public final SetTextItem siGap;
    @NonNull
    public final SetTextItem siPageType;
    @NonNull
    public final SetTextItem siSpeed;
    /**
     * The SettingSwitchItem rows, from the BIG font switch down to tear. All are final and
     * assigned once, in the constructor.
     */
    @NonNull
    public final SettingSwitchItem ssiBIGFont;
    @NonNull
    public final SettingSwitchItem ssiBeep;
    @NonNull
    public final SettingSwitchItem ssiCut;
    @NonNull
    public final SettingSwitchItem ssiFeedKey;
    @NonNull
    public final SettingSwitchItem ssiGB16Font;
    @NonNull
    public final SettingSwitchItem ssiGB20Font;
    @NonNull
    public final SettingSwitchItem ssiGB2312Font;
    @NonNull
    public final SettingSwitchItem ssiGB24Font;
    @NonNull
    public final SettingSwitchItem ssiGB32Font;
    @NonNull
    public final SettingSwitchItem ssiGBFont;
    @NonNull
    public final SettingSwitchItem ssiHeadSensor;
    @NonNull
    public final SettingSwitchItem ssiKFont;
    @NonNull
    public final SettingSwitchItem ssiPauseKey;
    @NonNull
    public final SettingSwitchItem ssiPeel;
    @NonNull
    public final SettingSwitchItem ssiReprint;
    @NonNull
    public final SettingSwitchItem ssiRibbon;
    @NonNull
    public final SettingSwitchItem ssiTear;
    /**
     * The ActionBarView header, taken from slot 1 of the subclass's array.
     */
    @NonNull
    public final ActionBarView title;
    /**
     * Stays null until the subclass's setViewmodel stores a model; getViewmodel returns it.
     */
    @Bindable
    protected TwoInchLabelModel mViewmodel;

    /**
     * The parameters are in alphabetical order, so the subclass's cast list must follow this order
     * exactly. For example, ssiBeep is the eighth view parameter and receives slot 24.
     */
    protected ActivityTwoInchLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SetTextItem siBlack, SetTextItem siDensity, SetTextItem siDirection, SetTextItem siGap,
        SetTextItem siPageType, SetTextItem siSpeed, SettingSwitchItem ssiBIGFont,
        SettingSwitchItem ssiBeep, SettingSwitchItem ssiCut, SettingSwitchItem ssiFeedKey,
        SettingSwitchItem ssiGB16Font, SettingSwitchItem ssiGB20Font, SettingSwitchItem ssiGB2312Font,
        SettingSwitchItem ssiGB24Font, SettingSwitchItem ssiGB32Font, SettingSwitchItem ssiGBFont,
        SettingSwitchItem ssiHeadSensor, SettingSwitchItem ssiKFont, SettingSwitchItem ssiPauseKey,
        SettingSwitchItem ssiPeel, SettingSwitchItem ssiReprint, SettingSwitchItem ssiRibbon,
        SettingSwitchItem ssiTear, ActionBarView title) {
        // The base class receives the root and the observed-field count first; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.siBlack = siBlack;
        this.siDensity = siDensity;
        this.siDirection = siDirection;
        this.siGap = siGap;
        this.siPageType = siPageType;
        this.siSpeed = siSpeed;
        this.ssiBIGFont = ssiBIGFont;
        this.ssiBeep = ssiBeep;
        this.ssiCut = ssiCut;
        this.ssiFeedKey = ssiFeedKey;
        this.ssiGB16Font = ssiGB16Font;
        this.ssiGB20Font = ssiGB20Font;
        this.ssiGB2312Font = ssiGB2312Font;
        this.ssiGB24Font = ssiGB24Font;
        this.ssiGB32Font = ssiGB32Font;
        this.ssiGBFont = ssiGBFont;
        this.ssiHeadSensor = ssiHeadSensor;
        this.ssiKFont = ssiKFont;
        this.ssiPauseKey = ssiPauseKey;
        this.ssiPeel = ssiPeel;
        this.ssiReprint = ssiReprint;
        this.ssiRibbon = ssiRibbon;
        this.ssiTear = ssiTear;
        this.title = title;
    }

    /**
     * The subclass implements this by storing the reference only.
     */
    public abstract void setViewmodel(TwoInchLabelModel viewmodel);

    /**
     * Returns null if no model has been set.
     */
    public TwoInchLabelModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Delegates with the library's default binding component.
     */
    @NonNull
    public static ActivityTwoInchLabelBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_two_inch_label and casts the result. root is the parent, and the new views
     * are attached to it only when attachToRoot is true.
     */
    @Deprecated
    @NonNull
    public static ActivityTwoInchLabelBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ActivityTwoInchLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_two_inch_label, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the caller has to place the returned root view itself.
     */
    @NonNull
    public static ActivityTwoInchLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the views are created detached.
     */
    @Deprecated
    @NonNull
    public static ActivityTwoInchLabelBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityTwoInchLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_two_inch_label, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view from activity_two_inch_label, using the default component.
     */
    public static ActivityTwoInchLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result, which holds only for the root of this layout.
     */
    @Deprecated
    public static ActivityTwoInchLabelBinding bind(View view, Object bindingComponent) {
        return (ActivityTwoInchLabelBinding)bind(bindingComponent, view, R.layout.activity_two_inch_label);
    }
}
