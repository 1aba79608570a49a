/*
 * Declares the view fields for the four-inch label settings screen and the static entry points
 * that produce them. inflate turns the activity_four_inch_label layout into a new view tree and
 * binding, while bind wraps a tree that already exists. Both paths end in the ViewDataBinding
 * helpers, which create the concrete subclass. That subclass passes the found views into the
 * protected constructor and stores the model through its setViewmodel.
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

import com.printer.printertools.R;
import com.printer.printertools.activity.page.FourInchLabelModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

/**
 * Holds the views of activity_four_inch_label. The concrete subclass supplies setViewmodel. The
 * view model type is FourInchLabelModel.
 */
public abstract class ActivityFourInchLabelBinding extends ViewDataBinding {
    /**
     * These SetTextItem fields and the switch items below are final and set once by the
     * constructor, so the same widget objects stay in place for the binding's whole life.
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
    /**
     * Like the text items, the switch items are declared in alphabetical order of field name, not
     * screen order, and the constructor's parameter order matches that.
     */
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
    @NonNull
    public final ActionBarView title;
    @Bindable
    protected FourInchLabelModel mViewmodel;

    /**
     * Parameters arrive in the same alphabetical order as the fields. Most share a type, so a
     * caller that swaps two arguments, say siGap and siPageType, gets no cast error and simply
     * wires the wrong widget to each field.
     */
    protected ActivityFourInchLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SetTextItem siBlack
        , SetTextItem siCodePageType
        , SetTextItem siDensity
        , SetTextItem siDirection
        , SetTextItem siGap
        , SetTextItem siPageType
        , SetTextItem siPrintCodePageFont
        , SetTextItem siSpeed
        , SettingSwitchItem ssiBIGFont
        , SettingSwitchItem ssiCodePage
        , SettingSwitchItem ssiCut
        , SettingSwitchItem ssiFeedKey
        , SettingSwitchItem ssiGB16Font
        , SettingSwitchItem ssiGB20Font
        , SettingSwitchItem ssiGB2312Font
        , SettingSwitchItem ssiGB24Font
        , SettingSwitchItem ssiGB32Font
        , SettingSwitchItem ssiGB48Font
        , SettingSwitchItem ssiGBFont
        , SettingSwitchItem ssiHeadSensor
        , SettingSwitchItem ssiKFont
        , SettingSwitchItem ssiPauseKey
        , SettingSwitchItem ssiPeel
        , SettingSwitchItem ssiReprint
        , SettingSwitchItem ssiRibbon
        , SettingSwitchItem ssiSelf
        , SettingSwitchItem ssiTear
        , ActionBarView title
    ) {
        // The local field count goes to the superclass first, before any view is stored.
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
     * The concrete binding also reaches this from setVariable, after casting its Object argument
     * to FourInchLabelModel.
     */
    public abstract void setViewmodel(@Nullable FourInchLabelModel viewmodel);

    /**
     * Returns null until a model has been set.
     */
    @Nullable
    public FourInchLabelModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Fills in the default component and defers to the four-argument form. With attachToRoot true,
     * the new tree is added to root.
     */
    @NonNull
    public static ActivityFourInchLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout id and builds the binding tied to it, which is
        // why the cast to this class holds.
        return (ActivityFourInchLabelBinding)ViewDataBinding.<ActivityFourInchLabelBinding>inflateInternal(inflater, R.layout.activity_four_inch_label, root, attachToRoot, component);
    }
    /**
     * Uses the default component, then the two-argument form below.
     */
    @NonNull
    public static ActivityFourInchLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the tree comes back detached and the
        // caller must add getRoot() to a parent itself.
        return (ActivityFourInchLabelBinding)ViewDataBinding.<ActivityFourInchLabelBinding>inflateInternal(inflater, R.layout.activity_four_inch_label, null, false, component);
    }
    /**
     * Wraps an existing view tree with the default component instead of inflating a new one.
     */
    @NonNull
    public static ActivityFourInchLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchLabelBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the library can match the view against activity_four_inch_label
        // before the result is cast.
        return (ActivityFourInchLabelBinding)bind(component, view, R.layout.activity_four_inch_label);
    }
}
