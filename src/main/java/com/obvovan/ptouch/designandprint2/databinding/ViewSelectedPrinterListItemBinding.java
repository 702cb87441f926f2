/*
 * Wraps view_selected_printer_list_item, exposing a divider, a check image and a printer-name text
 * in a LinearLayout root. inflate creates the tree and forwards it to bind. bind looks up the
 * three children in order and throws with the first missing one's resource name before building
 * the binding.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewSelectedPrinterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so only View operations are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView printerSelectCheckImage;

  @NonNull
  public final TextView printerSelectName;

  private ViewSelectedPrinterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView printerSelectCheckImage,
      @NonNull TextView printerSelectName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.printerSelectCheckImage = printerSelectCheckImage;
    this.printerSelectName = printerSelectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedPrinterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedPrinterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so the layout root is returned; addView attaches it
    // only when requested.
    View root = inflater.inflate(R.layout.view_selected_printer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedPrinterListItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is divider, check image, name; if the divider exists but the check image does not, id
    // is R.id.printer_select_check_image when the break occurs.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.printer_select_check_image;
      // findChildViewById is generic and takes its type from this assignment, so a child with this
      // id but a class other than ImageView raises ClassCastException here rather than the
      // missing-view error.
      ImageView printerSelectCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (printerSelectCheckImage == null) {
        break missingId;
      }

      id = R.id.printer_select_name;
      TextView printerSelectName = ViewBindings.findChildViewById(rootView, id);
      if (printerSelectName == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all three children are found.
      return new ViewSelectedPrinterListItemBinding((LinearLayout) rootView, dividerLine,
          printerSelectCheckImage, printerSelectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
