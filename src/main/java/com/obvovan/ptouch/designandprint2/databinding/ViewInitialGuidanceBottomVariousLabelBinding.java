/*
 * Binds R.layout.view_initial_guidance_bottom_various_label by casting its root to FrameLayout;
 * inflate produces the tree and bind wraps it, and no children are looked up because the root is
 * the only view the binding exposes, through getRoot and viewInitialGuidanceBottomVariousLabel
 * alike.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewInitialGuidanceBottomVariousLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewInitialGuidanceBottomVariousLabel;

  private ViewInitialGuidanceBottomVariousLabelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewInitialGuidanceBottomVariousLabel) {
    this.rootView = rootView;
    this.viewInitialGuidanceBottomVariousLabel = viewInitialGuidanceBottomVariousLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceBottomVariousLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceBottomVariousLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added afterwards when
    // attachToParent is true, so bind receives the layout root, and a null parent in that case
    // throws at addView.
    View root = inflater.inflate(R.layout.view_initial_guidance_bottom_various_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceBottomVariousLabelBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout viewInitialGuidanceBottomVariousLabel = (FrameLayout) rootView;

    return new ViewInitialGuidanceBottomVariousLabelBinding((FrameLayout) rootView,
        viewInitialGuidanceBottomVariousLabel);
  }
}
