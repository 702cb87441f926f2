/*
 * Binds the ConstraintLayout inflated from R.layout.view_font_list_item to its one CheckedTextView
 * child. Callers inflate through either overload, which ends in bind, or bind an already inflated
 * item view. bind finds font_checked_text_view under the root and throws a NullPointerException
 * naming that ID if it is absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewFontListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView fontCheckedTextView;

  private ViewFontListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView fontCheckedTextView) {
    this.rootView = rootView;
    this.fontCheckedTextView = fontCheckedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, since addView below does the
    // attaching; that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_font_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontListItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.font_checked_text_view;
      CheckedTextView fontCheckedTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontCheckedTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ViewFontListItemBinding((ConstraintLayout) rootView, fontCheckedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
