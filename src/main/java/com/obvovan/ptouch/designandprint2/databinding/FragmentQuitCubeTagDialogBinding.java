/*
 * Wraps only the root LinearLayout of the fragment_quit_cube_tag_dialog layout. No child views are
 * looked up by id, so bind just checks the root and casts it.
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

public final class FragmentQuitCubeTagDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentQuitCubeTagDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuitCubeTagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root itself comes back; attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentQuitCubeTagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quit_cube_tag_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuitCubeTagDialogBinding bind(@NonNull View rootView) {
    // With no child lookups, the root itself is the only thing checked; a null root throws a
    // NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentQuitCubeTagDialogBinding((LinearLayout) rootView);
  }
}
