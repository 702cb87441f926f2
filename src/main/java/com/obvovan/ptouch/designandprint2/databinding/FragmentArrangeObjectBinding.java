/*
 * Binds the arrange-object layout, whose only named view is its LinearLayout root. inflate builds
 * the tree from R.layout.fragment_arrange_object, and bind wraps that tree without any child
 * lookup. As a result, rootView and rootViewGroup always refer to the same object.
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

public final class FragmentArrangeObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout instance that getRoot returns. It is exposed under this second name for
   * callers that treat the root as a container.
   */
  @NonNull
  public final LinearLayout rootViewGroup;

  private FragmentArrangeObjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootViewGroup) {
    this.rootView = rootView;
    this.rootViewGroup = rootViewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArrangeObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArrangeObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_arrange_object, parent, false);
    // When attachToParent is true, parent must not be null, because the view is added by hand here
    // after being inflated unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArrangeObjectBinding bind(@NonNull View rootView) {
    // Explicit check that makes a null argument fail with the message "rootView" instead of
    // passing through the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast rather than searched for, so the layout's top view must be a
    // LinearLayout or a ClassCastException is thrown.
    LinearLayout rootViewGroup = (LinearLayout) rootView;

    return new FragmentArrangeObjectBinding((LinearLayout) rootView, rootViewGroup);
  }
}
