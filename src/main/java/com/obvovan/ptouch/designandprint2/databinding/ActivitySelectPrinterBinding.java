/*
 * Binds the activity_select_printer layout, whose LinearLayout root holds a FrameLayout container.
 * inflate creates the view tree and calls bind. bind needs just that one child, so it uses a
 * single null check instead of a labelled block.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ActivitySelectPrinterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout printerSelectContainer;

    private ActivitySelectPrinterBinding(@NonNull LinearLayout rootView,
                                         @NonNull FrameLayout printerSelectContainer) {
        this.rootView = rootView;
        this.printerSelectContainer = printerSelectContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps the return value as the
        // layout root, while the parent still sets its layout parameters.
        View root = inflater.inflate(R.layout.activity_select_printer, parent, false);
        // If attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectPrinterBinding bind(@NonNull View rootView) {
        int id = R.id.printer_select_container;
        // Looks only below the root. The container must be a descendant, not the root itself.
        FrameLayout printerSelectContainer = ViewBindings.findChildViewById(rootView, id);
        if (printerSelectContainer == null) {
            // The message carries the full resource name of printer_select_container, so a layout
            // that dropped or renamed the ID is easy to identify.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivitySelectPrinterBinding((LinearLayout) rootView, printerSelectContainer);
    }
}
