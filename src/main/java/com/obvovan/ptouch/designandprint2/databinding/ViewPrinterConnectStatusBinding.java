/*
 * Wraps the view_printer_connect_status layout, exposing a status image and a printer-name text
 * under a RelativeLayout root. inflate creates the tree and forwards it to bind. bind looks up
 * both children in order and fails with the missing resource name if either is absent; only then
 * does it build the binding, whose fields keep those view references.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewPrinterConnectStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView printerConnectStatus;

  @NonNull
  public final TextView printerSelectBarSelectedPrinterName;

  private ViewPrinterConnectStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView printerConnectStatus,
      @NonNull TextView printerSelectBarSelectedPrinterName) {
    this.rootView = rootView;
    this.printerConnectStatus = printerConnectStatus;
    this.printerSelectBarSelectedPrinterName = printerSelectBarSelectedPrinterName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinterConnectStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrinterConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so the returned view is the layout root; the
    // optional addView does the attaching.
    View root = inflater.inflate(R.layout.view_printer_connect_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrinterConnectStatusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so the first missing child is the one reported: if both are
    // absent, the message names printer_connect_status, not the name text.
    missingId: {
      id = R.id.printer_connect_status;
      ImageView printerConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectStatus == null) {
        break missingId;
      }

      id = R.id.printer_select_bar_selected_printer_name;
      TextView printerSelectBarSelectedPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (printerSelectBarSelectedPrinterName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new ViewPrinterConnectStatusBinding((RelativeLayout) rootView, printerConnectStatus,
          printerSelectBarSelectedPrinterName);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the exception text
    // carries the readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
