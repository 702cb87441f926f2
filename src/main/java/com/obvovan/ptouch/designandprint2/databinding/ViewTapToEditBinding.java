/*
 * Binds the view_tap_to_edit layout, whose LinearLayout root has no child views looked up by ID.
 * The inflate overloads build the view tree and pass it to bind, which wraps the root.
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

public final class ViewTapToEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTapToEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTapToEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTapToEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters only. Attaching is
    // then done by addView, and only when requested.
    View root = inflater.inflate(R.layout.view_tap_to_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTapToEditBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check reports a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTapToEditBinding((LinearLayout) rootView);
  }
}
