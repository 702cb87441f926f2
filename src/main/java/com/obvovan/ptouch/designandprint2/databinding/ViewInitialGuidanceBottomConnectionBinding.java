/*
 * Wraps the root FrameLayout of R.layout.view_initial_guidance_bottom_connection in a binding;
 * inflate builds the tree and passes it to bind, which does no child lookups because the only
 * exposed view is the root itself, reachable through both getRoot and
 * viewInitialGuidanceBottomConnection.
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

public final class ViewInitialGuidanceBottomConnectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewInitialGuidanceBottomConnection;

  private ViewInitialGuidanceBottomConnectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewInitialGuidanceBottomConnection) {
    this.rootView = rootView;
    this.viewInitialGuidanceBottomConnection = viewInitialGuidanceBottomConnection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceBottomConnectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceBottomConnectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view by hand, so bind gets the FrameLayout root and not
    // the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_initial_guidance_bottom_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceBottomConnectionBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView" for a null argument, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout viewInitialGuidanceBottomConnection = (FrameLayout) rootView;

    return new ViewInitialGuidanceBottomConnectionBinding((FrameLayout) rootView,
        viewInitialGuidanceBottomConnection);
  }
}
