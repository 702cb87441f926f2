/*
 * Wraps view_printer_select_item, exposing the printer-name text inside a LinearLayout root.
 * inflate creates the tree and delegates to bind, which requires that one child and otherwise
 * throws with its resource name.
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

public final class ViewPrinterSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPrinterName;

  private ViewPrinterSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewPrinterName) {
    this.rootView = rootView;
    this.textViewPrinterName = textViewPrinterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrinterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root comes back and addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_printer_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrinterSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child the labeled block has a single exit; the break leaves id set to
    // R.id.text_view_printer_name for the message below.
    missingId: {
      id = R.id.text_view_printer_name;
      TextView textViewPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrinterName == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ViewPrinterSelectItemBinding((LinearLayout) rootView, textViewPrinterName);
    }
    // Reached only through the break above, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
