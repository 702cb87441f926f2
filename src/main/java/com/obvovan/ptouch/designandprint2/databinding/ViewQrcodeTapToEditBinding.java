/*
 * Wraps view_qrcode_tap_to_edit, exposing only its LinearLayout root through getRoot; no child
 * views are bound. inflate creates the tree and bind wraps it.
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

public final class ViewQrcodeTapToEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewQrcodeTapToEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQrcodeTapToEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQrcodeTapToEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; addView attaches it when
    // requested.
    View root = inflater.inflate(R.layout.view_qrcode_tap_to_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQrcodeTapToEditBinding bind(@NonNull View rootView) {
    // Null is rejected here because the cast below would otherwise store null as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewQrcodeTapToEditBinding((LinearLayout) rootView);
  }
}
