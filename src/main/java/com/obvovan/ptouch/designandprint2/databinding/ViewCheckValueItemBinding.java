/*
 * Binds the view_check_value_item layout, whose root is itself a CheckedTextView. bind therefore
 * needs no child lookup. fontCheckedTextView and getRoot return the same object, so setting the
 * check state or text through either one affects the single view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewCheckValueItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView fontCheckedTextView;

  private ViewCheckValueItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView fontCheckedTextView) {
    this.rootView = rootView;
    this.fontCheckedTextView = fontCheckedTextView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a parent must be passed when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_check_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckValueItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself. A root that is not a CheckedTextView throws ClassCastException
    // here.
    CheckedTextView fontCheckedTextView = (CheckedTextView) rootView;

    return new ViewCheckValueItemBinding((CheckedTextView) rootView, fontCheckedTextView);
  }
}
