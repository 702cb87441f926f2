/*
 * Wraps the view_border_bold layout, which exposes no child views, so the binding holds only its
 * root. inflate builds the tree and optionally attaches it, and bind checks the root and wraps it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewBorderBoldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewBorderBoldBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBorderBoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBorderBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it next.
    View root = inflater.inflate(R.layout.view_border_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBorderBoldBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at runtime. This check fails with an exception
    // naming the argument, so no binding is ever created with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBorderBoldBinding(rootView);
  }
}
