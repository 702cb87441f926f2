/*
 * Wraps the date-setting layout, whose root is a ScrollView, and exposes its toolbar, two
 * spinners, a switch, an edit text and two containers. The inflate overloads build the view tree
 * and hand the root to bind, which checks seven required child ids in a fixed order and throws on
 * the first one missing. The root is exposed twice: as rootView through getRoot and as the public
 * dateSettingRoot field.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentDateSettingBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;
    /**
     * Same object as rootView, because bind assigns both from the root it is given.
     */
    @NonNull
    public final ScrollView dateSettingRoot;
    @NonNull
    public final Spinner selectUnits;
    @NonNull
    public final Spinner spinnerDateFormat;
    @NonNull
    public final SwitchCompat switchAdd;
    @NonNull
    public final EditText timePeriod;
    @NonNull
    public final LinearLayout timePeriodContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout unitContainer;

    private FragmentDateSettingBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView dateSettingRoot, @NonNull Spinner selectUnits,
            @NonNull Spinner spinnerDateFormat, @NonNull SwitchCompat switchAdd,
            @NonNull EditText timePeriod, @NonNull LinearLayout timePeriodContainer,
            @NonNull Toolbar toolbar, @NonNull LinearLayout unitContainer) {
        this.rootView = rootView;
        this.dateSettingRoot = dateSettingRoot;
        this.selectUnits = selectUnits;
        this.spinnerDateFormat = spinnerDateFormat;
        this.switchAdd = switchAdd;
        this.timePeriod = timePeriod;
        this.timePeriodContainer = timePeriodContainer;
        this.toolbar = toolbar;
        this.unitContainer = unitContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDateSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDateSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; false stops the inflater from attaching
        // the root, and the explicit addView below attaches it when asked.
        View root = inflater.inflate(R.layout.fragment_date_setting, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDateSettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The root is not looked up by id, because findChildViewById searches only inside the
            // root's children and never matches the root itself. It is cast directly instead, and
            // a root that is not a ScrollView throws ClassCastException before any lookup.
            ScrollView dateSettingRoot = (ScrollView) rootView;

            // Each id is assigned before its lookup, so a break leaves id naming the view that
            // failed. For example, if selectUnits and spinner_date_format are found but switch_add
            // is not, id is R.id.switch_add.
            id = R.id.selectUnits;
            Spinner selectUnits = ViewBindings.findChildViewById(rootView, id);
            if (selectUnits == null) {
                break missingId;
            }

            id = R.id.spinner_date_format;
            Spinner spinnerDateFormat = ViewBindings.findChildViewById(rootView, id);
            if (spinnerDateFormat == null) {
                break missingId;
            }

            id = R.id.switch_add;
            SwitchCompat switchAdd = ViewBindings.findChildViewById(rootView, id);
            if (switchAdd == null) {
                break missingId;
            }

            id = R.id.timePeriod;
            EditText timePeriod = ViewBindings.findChildViewById(rootView, id);
            if (timePeriod == null) {
                break missingId;
            }

            id = R.id.time_period_container;
            LinearLayout timePeriodContainer = ViewBindings.findChildViewById(rootView, id);
            if (timePeriodContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.unit_container;
            LinearLayout unitContainer = ViewBindings.findChildViewById(rootView, id);
            if (unitContainer == null) {
                break missingId;
            }

            return new FragmentDateSettingBinding((ScrollView) rootView, dateSettingRoot,
                    selectUnits, spinnerDateFormat, switchAdd, timePeriod, timePeriodContainer,
                    toolbar, unitContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
