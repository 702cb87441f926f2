/*
 * Wraps view_printer_select_guidance_item, a layout whose root is a single TextView exposed as
 * printerSelectButton. inflate produces the tree and bind casts it, with no child lookups.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewPrinterSelectGuidanceItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView printerSelectButton;

  private ViewPrinterSelectGuidanceItemBinding(@NonNull TextView rootView,
      @NonNull TextView printerSelectButton) {
    this.rootView = rootView;
    this.printerSelectButton = printerSelectButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinterSelectGuidanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrinterSelectGuidanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional addView afterwards attaches, and the view returned
    // is the TextView root itself.
    View root = inflater.inflate(R.layout.view_printer_select_guidance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrinterSelectGuidanceItemBinding bind(@NonNull View rootView) {
    // Reports a null root by name; without this the cast would pass null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // printerSelectButton and getRoot return the same TextView; any other root type throws
    // ClassCastException.
    TextView printerSelectButton = (TextView) rootView;

    return new ViewPrinterSelectGuidanceItemBinding((TextView) rootView, printerSelectButton);
  }
}
