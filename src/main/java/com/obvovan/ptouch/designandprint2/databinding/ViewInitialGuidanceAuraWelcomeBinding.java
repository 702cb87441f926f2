/*
 * Gives typed access to the views of one layout: inflate builds the tree from
 * R.layout.view_initial_guidance_aura_welcome and hands its root to bind, which finds two required
 * TextViews and wraps them, with the root, in an immutable binding. bind can also be called
 * directly on a tree inflated elsewhere, and it either returns a fully filled binding or throws,
 * never a partial one.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * Built only through bind, so each public field is non-null once an instance exists; rootView and
 * viewInitialGuidanceTwo refer to the same ScrollView.
 */
public final class ViewInitialGuidanceAuraWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance11;

  @NonNull
  public final TextView tvInitialGuidance12;

  @NonNull
  public final ScrollView viewInitialGuidanceTwo;

  private ViewInitialGuidanceAuraWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvInitialGuidance11, @NonNull TextView tvInitialGuidance12,
      @NonNull ScrollView viewInitialGuidanceTwo) {
    this.rootView = rootView;
    this.tvInitialGuidance11 = tvInitialGuidance11;
    this.tvInitialGuidance12 = tvInitialGuidance12;
    this.viewInitialGuidanceTwo = viewInitialGuidanceTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceAuraWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceAuraWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, so inflate returns the
    // layout root rather than the parent and bind always gets the ScrollView, while the parent
    // still supplies layout params. Asking to attach with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_initial_guidance_aura_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceAuraWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_initial_guidance1_1;
      TextView tvInitialGuidance11 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance11 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance1_2;
      TextView tvInitialGuidance12 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance12 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      ScrollView viewInitialGuidanceTwo = (ScrollView) rootView;

      return new ViewInitialGuidanceAuraWelcomeBinding((ScrollView) rootView, tvInitialGuidance11,
          tvInitialGuidance12, viewInitialGuidanceTwo);
    }
    // id still holds the failed lookup. For example, if only the second TextView is absent, this
    // names "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance1_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
