/*
 * Declares the view fields for the four-inch ZPL settings screen, with inflate and bind entry
 * points over the activity_four_inch_zpl layout. Each entry point goes through the ViewDataBinding
 * helpers, which build the concrete subclass. Its constructor passes the found views here, and the
 * FourInchZplModel it stores is read back through getViewmodel.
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
import com.printer.printertools.activity.page.FourInchZplModel;
import com.printer.printertools.widget.ActionBarView;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

public abstract class ActivityFourInchZplBinding extends ViewDataBinding {
    /**
     * All view fields are final, assigned once in the constructor, and declared in alphabetical
     * order of name.
     */
    @NonNull
    public final SetTextItem siDensity;
    @NonNull
    public final SetTextItem siDirection;
    @NonNull
    public final SetTextItem siPageMedia;
    @NonNull
    public final SetTextItem siPageType;
    @NonNull
    public final SetTextItem siSpeed;
    @NonNull
    public final SettingSwitchItem ssiGBFont;
    /**
     * Field names drop the underscores of the layout ids, so this one is filled from
     * R.id.ssiGB_SIMSUM, and the next two likewise.
     */
    @NonNull
    public final SettingSwitchItem ssiGBSIMSUM;
    @NonNull
    public final SettingSwitchItem ssiGBSYHT;
    @NonNull
    public final SettingSwitchItem ssiGBSYHTBD;
    @NonNull
    public final SettingSwitchItem ssiReprint;
    @NonNull
    public final SettingSwitchItem ssiSelf;
    @NonNull
    public final SettingSwitchItem ssiTear;
    @NonNull
    public final ActionBarView title;
    /**
     * Null until setViewmodel stores a model.
     */
    @Bindable
    protected FourInchZplModel mViewmodel;

    /**
     * Parameter order must match the fields. Five SetTextItem and seven SettingSwitchItem
     * arguments share their types, so swapping two of them compiles and runs but binds the wrong
     * widgets.
     */
    protected ActivityFourInchZplBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SetTextItem siDensity
        , SetTextItem siDirection
        , SetTextItem siPageMedia
        , SetTextItem siPageType
        , SetTextItem siSpeed
        , SettingSwitchItem ssiGBFont
        , SettingSwitchItem ssiGBSIMSUM
        , SettingSwitchItem ssiGBSYHT
        , SettingSwitchItem ssiGBSYHTBD
        , SettingSwitchItem ssiReprint
        , SettingSwitchItem ssiSelf
        , SettingSwitchItem ssiTear
        , ActionBarView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.siDensity = siDensity;
        this.siDirection = siDirection;
        this.siPageMedia = siPageMedia;
        this.siPageType = siPageType;
        this.siSpeed = siSpeed;
        this.ssiGBFont = ssiGBFont;
        this.ssiGBSIMSUM = ssiGBSIMSUM;
        this.ssiGBSYHT = ssiGBSYHT;
        this.ssiGBSYHTBD = ssiGBSYHTBD;
        this.ssiReprint = ssiReprint;
        this.ssiSelf = ssiSelf;
        this.ssiTear = ssiTear;
        this.title = title;
    }

    /**
     * The concrete binding also reaches this through setVariable.
     */
    public abstract void setViewmodel(@Nullable FourInchZplModel viewmodel);

    @Nullable
    public FourInchZplModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityFourInchZplBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and defers to the overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchZplBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_four_inch_zpl under root. With attachToRoot false, the parent only
        // supplies layout parameters.
        return (ActivityFourInchZplBinding)ViewDataBinding.<ActivityFourInchZplBinding>inflateInternal(inflater, R.layout.activity_four_inch_zpl, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFourInchZplBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchZplBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree, so the caller must attach
        // getRoot() itself.
        return (ActivityFourInchZplBinding)ViewDataBinding.<ActivityFourInchZplBinding>inflateInternal(inflater, R.layout.activity_four_inch_zpl, null, false, component);
    }
    @NonNull
    public static ActivityFourInchZplBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFourInchZplBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view inflated elsewhere, using the layout id to pick this binding class.
        return (ActivityFourInchZplBinding)bind(component, view, R.layout.activity_four_inch_zpl);
    }
}
