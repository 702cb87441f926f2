/*
 * Binds the printer switch dialog layout, giving typed access to its three text views, content,
 * description and title, under a LinearLayout root. inflate creates the view and may attach it to
 * a parent. bind then resolves the three ids in the order content, description, title, and builds
 * the binding only when all are present. The error for a missing view names the first id in that
 * order that could not be found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.printer_switch_dialog_layout
 */
public final class PrinterSwitchDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView printerSwitchDialogContent;

    @NonNull
    public final TextView printerSwitchDialogDescription;

    @NonNull
    public final TextView printerSwitchDialogTitle;

    private PrinterSwitchDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView printerSwitchDialogContent,
            @NonNull TextView printerSwitchDialogDescription,
            @NonNull TextView printerSwitchDialogTitle) {
        this.rootView = rootView;
        this.printerSwitchDialogContent = printerSwitchDialogContent;
        this.printerSwitchDialogDescription = printerSwitchDialogDescription;
        this.printerSwitchDialogTitle = printerSwitchDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrinterSwitchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes no parent, so the result is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrinterSwitchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.printer_switch_dialog_layout, parent, false);
        if (attachToParent) {
            // Only this branch adds the view to the parent; the inflate call above does not attach
            // on its own.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrinterSwitchDialogLayoutBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // A layout lacking both description and title reports description, since the search stops
        // at the first failure.
        missingId: {
            id = R.id.printer_switch_dialog_content;
            TextView printerSwitchDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (printerSwitchDialogContent == null) {
                break missingId;
            }

            id = R.id.printer_switch_dialog_description;
            TextView printerSwitchDialogDescription = ViewBindings.findChildViewById(rootView, id);
            if (printerSwitchDialogDescription == null) {
                break missingId;
            }

            id = R.id.printer_switch_dialog_title;
            TextView printerSwitchDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (printerSwitchDialogTitle == null) {
                break missingId;
            }

            // The three text views are passed in lookup order, which matches the constructor's
            // parameter order.
            return new PrinterSwitchDialogLayoutBinding((LinearLayout) rootView,
                    printerSwitchDialogContent, printerSwitchDialogDescription,
                    printerSwitchDialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown rather than null returned, so callers of bind never receive a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
