/*
 * Wraps view_selected_printer_not_found_item, exposing a divider and a printer-name text in a
 * LinearLayout root. It uses the same divider_line and printer_select_name ids as
 * ViewSelectedPrinterListItemBinding but has no check image. inflate builds the tree and passes it
 * to bind, which requires both children and throws naming the first missing one.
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

public final class ViewSelectedPrinterNotFoundItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView printerSelectName;

  private ViewSelectedPrinterNotFoundItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull TextView printerSelectName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.printerSelectName = printerSelectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedPrinterNotFoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedPrinterNotFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root comes back and addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_selected_printer_not_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedPrinterNotFoundItemBinding bind(@NonNull View rootView) {
    int id;
    // Divider first, then name; a missing divider is reported even when the name is also absent.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.printer_select_name;
      TextView printerSelectName = ViewBindings.findChildViewById(rootView, id);
      if (printerSelectName == null) {
        break missingId;
      }

      // The root cast follows both lookups, so a missing child is reported before a wrong root
      // type raises ClassCastException.
      return new ViewSelectedPrinterNotFoundItemBinding((LinearLayout) rootView, dividerLine,
          printerSelectName);
    }
    // getResourceName gives the package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
