/*
 * Wraps the view_print_repeat_preview layout, whose root is the only view it exposes. inflate
 * builds the tree and passes it to bind, which casts the root without any child lookups.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewPrintRepeatPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editPrintRepeat;

  private ViewPrintRepeatPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editPrintRepeat) {
    this.rootView = rootView;
    this.editPrintRepeat = editPrintRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintRepeatPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintRepeatPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root itself comes back; addView does the attaching
    // when requested.
    View root = inflater.inflate(R.layout.view_print_repeat_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintRepeatPreviewBinding bind(@NonNull View rootView) {
    // The explicit check raises a named NullPointerException, because casting null to LinearLayout
    // below would succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // editPrintRepeat and rootView are the same object; a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout editPrintRepeat = (LinearLayout) rootView;

    return new ViewPrintRepeatPreviewBinding((LinearLayout) rootView, editPrintRepeat);
  }
}
