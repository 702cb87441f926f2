/*
 * Wraps a ConstraintLayout inflated from R.layout.view_font_how_to_add_item. The binding has no
 * child fields, so it only keeps and returns the root. Both inflate overloads end in bind, which
 * checks only for null and the root's type.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewFontHowToAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewFontHowToAddItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontHowToAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontHowToAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means a non-null parent sets layout
    // parameters either way.
    View root = inflater.inflate(R.layout.view_font_how_to_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontHowToAddItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes the cast throw ClassCastException.
    return new ViewFontHowToAddItemBinding((ConstraintLayout) rootView);
  }
}
