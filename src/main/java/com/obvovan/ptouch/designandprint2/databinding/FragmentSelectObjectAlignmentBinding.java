/*
 * Inflates or wraps the object-alignment layout, holding its LinearLayout root and three
 * LabelAlignItemView views for centre, left and right alignment. Either inflate overload passes
 * the new root to bind. bind looks each one up below the root in the order centre, left, right. It
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.LabelAlignItemView;

public final class FragmentSelectObjectAlignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three alignment fields use the app's LabelAlignItemView class, so each view with these ids
   * in the layout must be that type or a subclass.
   */
  @NonNull
  public final LabelAlignItemView buttonLabelAlignCenter;

  @NonNull
  public final LabelAlignItemView buttonLabelAlignLeft;

  @NonNull
  public final LabelAlignItemView buttonLabelAlignRight;

  /**
   * Private, so instances come only from bind, after all three views have passed null checks.
   */
  private FragmentSelectObjectAlignmentBinding(@NonNull LinearLayout rootView,
      @NonNull LabelAlignItemView buttonLabelAlignCenter,
      @NonNull LabelAlignItemView buttonLabelAlignLeft,
      @NonNull LabelAlignItemView buttonLabelAlignRight) {
    this.rootView = rootView;
    this.buttonLabelAlignCenter = buttonLabelAlignCenter;
    this.buttonLabelAlignLeft = buttonLabelAlignLeft;
    this.buttonLabelAlignRight = buttonLabelAlignRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectObjectAlignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectObjectAlignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the call returns the layout's root instead of the parent.
    // A requested attach happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_object_alignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectObjectAlignmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // A view with this id but another class throws ClassCastException on assignment rather than
      // returning null.
      id = R.id.button_label_align_center;
      LabelAlignItemView buttonLabelAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelAlignCenter == null) {
        break missingId;
      }

      id = R.id.button_label_align_left;
      LabelAlignItemView buttonLabelAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelAlignLeft == null) {
        break missingId;
      }

      id = R.id.button_label_align_right;
      LabelAlignItemView buttonLabelAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelAlignRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if the layout's root has a different type.
      return new FragmentSelectObjectAlignmentBinding((LinearLayout) rootView,
          buttonLabelAlignCenter, buttonLabelAlignLeft, buttonLabelAlignRight);
    }
    // If both left and right are absent, only button_label_align_left is named, because the left
    // lookup breaks before the right one runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
