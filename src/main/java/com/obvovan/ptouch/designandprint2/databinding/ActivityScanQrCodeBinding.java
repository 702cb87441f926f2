/*
 * Binds the activity_scan_qr_code layout: a CompoundBarcodeView scanner and a text view, both
 * under a ConstraintLayout root. inflate creates the tree and hands its root to bind. bind finds
 * both children by ID and throws a NullPointerException naming the first ID it could not find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class ActivityScanQrCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CompoundBarcodeView barcodeScanner;

    @NonNull
    public final TextView noPermissionView;

    private ActivityScanQrCodeBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull CompoundBarcodeView barcodeScanner, @NonNull TextView noPermissionView) {
        this.rootView = rootView;
        this.barcodeScanner = barcodeScanner;
        this.noPermissionView = noPermissionView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only shapes the root's layout parameters. Attaching is a separate addView, so
        // the returned binding always wraps the inflated root itself.
        View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
        // Records which ID is being looked up, so the message after a break names the exact absent
        // view.
        int id;
        missingId: {
            id = R.id.barcode_scanner;
            // The scanner is checked first. If both views are missing, only barcode_scanner is
            // reported.
            CompoundBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (barcodeScanner == null) {
                break missingId;
            }

            id = R.id.no_permission_view;
            TextView noPermissionView = ViewBindings.findChildViewById(rootView, id);
            if (noPermissionView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ActivityScanQrCodeBinding((ConstraintLayout) rootView, barcodeScanner, noPermissionView);
        }
        // getResourceName turns the integer ID into its package:type/entry form for a readable
        // error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
