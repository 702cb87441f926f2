/*
 * Holds the root of the view_border_regular layout, which has no child views to expose. Both
 * inflate overloads end in bind, and bind only checks for null and wraps the view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewBorderRegularBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewBorderRegularBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBorderRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBorderRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Attaching happens in the next step, which calls addView, so
    // a parent must be given when attachToParent is true.
    View root = inflater.inflate(R.layout.view_border_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBorderRegularBinding bind(@NonNull View rootView) {
    // A null argument fails here with an exception named "rootView", not later inside getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBorderRegularBinding(rootView);
  }
}
