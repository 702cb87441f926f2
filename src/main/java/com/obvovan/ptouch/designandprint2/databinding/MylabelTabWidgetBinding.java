/*
 * Gives typed access to the tab widget layout's indicator frame and label text view, with a
 * LinearLayout as root. Inflating goes through inflate, which may add the new view to a parent,
 * and then through bind, which resolves both children by id before building the instance. Lookups
 * run indicator first, then text view, so when both are absent the error names the indicator.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.mylabel_tab_widget
 */
public final class MylabelTabWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout mylabelTabIndicator;

    @NonNull
    public final TextView mylabelTabTextview;

    private MylabelTabWidgetBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout mylabelTabIndicator, @NonNull TextView mylabelTabTextview) {
        this.rootView = rootView;
        this.mylabelTabIndicator = mylabelTabIndicator;
        this.mylabelTabTextview = mylabelTabTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MylabelTabWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the view is inflated free-standing and the
        // caller decides where to put it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MylabelTabWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mylabel_tab_widget, parent, false);
        // Adding the view here, rather than letting the inflater attach it, keeps the returned
        // root the inflated view itself, which bind casts to LinearLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MylabelTabWidgetBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.mylabel_tab_indicator;
            FrameLayout mylabelTabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mylabelTabIndicator == null) {
                break missingId;
            }

            id = R.id.mylabel_tab_textview;
            TextView mylabelTabTextview = ViewBindings.findChildViewById(rootView, id);
            if (mylabelTabTextview == null) {
                break missingId;
            }

            return new MylabelTabWidgetBinding((LinearLayout) rootView, mylabelTabIndicator,
                    mylabelTabTextview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name in package:type/entry form, so the absent
        // child can be found in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
