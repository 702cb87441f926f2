/*
 * Binds the view_categorized_item layout. inflate builds the tree, and bind confirms that the
 * check_frame and iv_frame children exist and stores them with the root. The ConstraintLayout root
 * is exposed both by getRoot and by the container field, and both refer to the same object. Any
 * missing child ends in a NullPointerException that names its id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewCategorizedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkFrame;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivFrame;

  private ViewCategorizedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkFrame, @NonNull ConstraintLayout container,
      @NonNull ImageView ivFrame) {
    this.rootView = rootView;
    this.checkFrame = checkFrame;
    this.container = container;
    this.ivFrame = ivFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategorizedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on this layout's root are not applied by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategorizedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added only on request. attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.view_categorized_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategorizedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // check_frame is checked first, so if both views are absent the error names check_frame.
      id = R.id.check_frame;
      ImageView checkFrame = ViewBindings.findChildViewById(rootView, id);
      if (checkFrame == null) {
        break missingId;
      }

      // container is taken from the root, between the two lookups. A root of another type throws
      // ClassCastException here before iv_frame is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_frame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      return new ViewCategorizedItemBinding((ConstraintLayout) rootView, checkFrame, container,
          ivFrame);
    }
    // Worked case: check_frame is found but iv_frame is not. id still holds R.id.iv_frame, so the
    // message ends in id/iv_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
