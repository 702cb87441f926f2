/*
 * Binds the printer choice dialog layout: a body text view and a list view for selecting a
 * printer, under a LinearLayout root. The two inflate overloads and bind share one path, ending in
 * bind's ordered id lookups. The first missing id aborts construction with its resource name in a
 * NullPointerException.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.printer_choose_dialog_layout
 */
public final class PrinterChooseDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView printerChooseBodyText;

    @NonNull
    public final ListView printerSelectListView;

    private PrinterChooseDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView printerChooseBodyText, @NonNull ListView printerSelectListView) {
        this.rootView = rootView;
        this.printerChooseBodyText = printerChooseBodyText;
        this.printerSelectListView = printerSelectListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrinterChooseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrinterChooseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching means parent's layout parameters are used
        // while the caller still gets the layout root back.
        View root = inflater.inflate(R.layout.printer_choose_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrinterChooseDialogLayoutBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.printer_choose_body_text;
            // For example, a layout with the list view but no body text view fails on this first
            // lookup, and the message names printer_choose_body_text.
            TextView printerChooseBodyText = ViewBindings.findChildViewById(rootView, id);
            if (printerChooseBodyText == null) {
                break missingId;
            }

            id = R.id.printer_select_list_view;
            ListView printerSelectListView = ViewBindings.findChildViewById(rootView, id);
            if (printerSelectListView == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout.
            return new PrinterChooseDialogLayoutBinding((LinearLayout) rootView,
                    printerChooseBodyText, printerSelectListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
