/*
 * Binds the views of the three-inch label settings layout to typed fields and holds an optional
 * ThreeInchLabelModel. The static inflate and bind methods create a binding for
 * R.layout.activity_three_inch_label through ViewDataBinding. ActivityThreeInchLabelBindingImpl
 * finds each view, passes the references to the constructor and implements setViewmodel. Callers
 * reach every row of the screen through the final fields once a factory call returns, and those
 * fields never change afterwards.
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
import com.printer.printertools.activity.page.ThreeInchLabelModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityThreeInchLabelBinding extends ViewDataBinding {
    /**
     * Each si-prefixed field holds a SetTextItem row and each ssi-prefixed field a
     * SettingSwitchItem row. Each is the view the subclass finds under the R.id of the same name,
     * and each is marked non-null, so the layout is expected to contain every one of these ids.
     */
    @NonNull
    public final SetTextItem siBlack;
    @NonNull
    public final SetTextItem siCodePageType;
    @NonNull
    public final SetTextItem siDensity;
    @NonNull
    public final SetTextItem siDirection;
    @NonNull
    public final SetTextItem siGap;
    @NonNull
    public final SetTextItem siPageType;
    @NonNull
    public final SetTextItem siPrintCodePageFont;
    @NonNull
    public final SetTextItem siSpeed;
    @NonNull
    public final SettingSwitchItem ssiBIGFont;
    @NonNull
    public final SettingSwitchItem ssiCodePage;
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
    public final SettingSwitchItem ssiGB48Font;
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
    public final SettingSwitchItem ssiSelf;
    @NonNull
    public final SettingSwitchItem ssiTear;
    /**
     * The ActionBarView at the top of the screen, which the subclass takes from slot 1 of its
     * binding array.
     */
    @NonNull
    public final ActionBarView title;
    @Bindable
    protected ThreeInchLabelModel mViewmodel;

    /**
     * The view parameters come in alphabetical order, not layout order. The subclass must pass
     * them in exactly this order, because two SetTextItem or two SettingSwitchItem rows swapped by
     * mistake would still compile and would silently land in the wrong fields.
     */
    protected ActivityThreeInchLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SetTextItem siBlack, SetTextItem siCodePageType, SetTextItem siDensity, SetTextItem siDirection,
        SetTextItem siGap, SetTextItem siPageType, SetTextItem siPrintCodePageFont, SetTextItem siSpeed,
        SettingSwitchItem ssiBIGFont, SettingSwitchItem ssiCodePage, SettingSwitchItem ssiCut,
        SettingSwitchItem ssiFeedKey, SettingSwitchItem ssiGB16Font, SettingSwitchItem ssiGB20Font,
        SettingSwitchItem ssiGB2312Font, SettingSwitchItem ssiGB24Font, SettingSwitchItem ssiGB32Font,
        SettingSwitchItem ssiGB48Font, SettingSwitchItem ssiGBFont, SettingSwitchItem ssiHeadSensor,
        SettingSwitchItem ssiKFont, SettingSwitchItem ssiPauseKey, SettingSwitchItem ssiPeel,
        SettingSwitchItem ssiReprint, SettingSwitchItem ssiRibbon, SettingSwitchItem ssiSelf,
        SettingSwitchItem ssiTear, ActionBarView title) {
        // The component, root and observed-field count go to ViewDataBinding before any field is
        // assigned; the subclass passes 0 for the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.siBlack = siBlack;
        this.siCodePageType = siCodePageType;
        this.siDensity = siDensity;
        this.siDirection = siDirection;
        this.siGap = siGap;
        this.siPageType = siPageType;
        this.siPrintCodePageFont = siPrintCodePageFont;
        this.siSpeed = siSpeed;
        this.ssiBIGFont = ssiBIGFont;
        this.ssiCodePage = ssiCodePage;
        this.ssiCut = ssiCut;
        this.ssiFeedKey = ssiFeedKey;
        this.ssiGB16Font = ssiGB16Font;
        this.ssiGB20Font = ssiGB20Font;
        this.ssiGB2312Font = ssiGB2312Font;
        this.ssiGB24Font = ssiGB24Font;
        this.ssiGB32Font = ssiGB32Font;
        this.ssiGB48Font = ssiGB48Font;
        this.ssiGBFont = ssiGBFont;
        this.ssiHeadSensor = ssiHeadSensor;
        this.ssiKFont = ssiKFont;
        this.ssiPauseKey = ssiPauseKey;
        this.ssiPeel = ssiPeel;
        this.ssiReprint = ssiReprint;
        this.ssiRibbon = ssiRibbon;
        this.ssiSelf = ssiSelf;
        this.ssiTear = ssiTear;
        this.title = title;
    }

    /**
     * The subclass's version stores the model and does nothing else.
     */
    public abstract void setViewmodel(ThreeInchLabelModel viewmodel);

    /**
     * Returns the model last given to setViewmodel, or null if none was given.
     */
    public ThreeInchLabelModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Same as the four-argument form, with the library's default binding component.
     */
    @NonNull
    public static ActivityThreeInchLabelBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and casts the result to this type. With attachToRoot true the new views
     * are added to root; with false, root only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityThreeInchLabelBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return (ActivityThreeInchLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_three_inch_label, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses no parent and does not attach, so the caller must add the returned root view to a
     * container itself.
     */
    @NonNull
    public static ActivityThreeInchLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityThreeInchLabelBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityThreeInchLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_three_inch_label, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from activity_three_inch_label instead of inflating a new one;
     * it uses the default component.
     */
    public static ActivityThreeInchLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the view is the root of this layout.
     */
    @Deprecated
    public static ActivityThreeInchLabelBinding bind(View view, Object bindingComponent) {
        return (ActivityThreeInchLabelBinding)bind(bindingComponent, view, R.layout.activity_three_inch_label);
    }
}
