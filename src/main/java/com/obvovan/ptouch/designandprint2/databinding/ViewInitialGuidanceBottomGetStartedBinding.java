/*
 * Exposes the root FrameLayout of R.layout.view_initial_guidance_bottom_get_started through a
 * binding: inflate creates the view tree and bind casts its root, with no child lookups since the
 * root is the only view exposed, held both by getRoot and viewInitialGuidanceBottomGetStarted.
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

public final class ViewInitialGuidanceBottomGetStartedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewInitialGuidanceBottomGetStarted;

  private ViewInitialGuidanceBottomGetStartedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewInitialGuidanceBottomGetStarted) {
    this.rootView = rootView;
    this.viewInitialGuidanceBottomGetStarted = viewInitialGuidanceBottomGetStarted;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceBottomGetStartedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceBottomGetStartedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root; attaching is done separately so bind
    // never receives the parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_initial_guidance_bottom_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceBottomGetStartedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; the same object fills both fields.
    FrameLayout viewInitialGuidanceBottomGetStarted = (FrameLayout) rootView;

    return new ViewInitialGuidanceBottomGetStartedBinding((FrameLayout) rootView,
        viewInitialGuidanceBottomGetStarted);
  }
}
