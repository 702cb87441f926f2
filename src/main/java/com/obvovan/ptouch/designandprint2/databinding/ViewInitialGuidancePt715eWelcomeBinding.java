/*
 * Binds R.layout.view_initial_guidance_pt715e_welcome: inflate builds the view tree and bind finds
 * two TextViews under its ScrollView root, returning them and the root in an immutable binding or
 * throwing when one is missing. It uses the same ids and field names as
 * ViewInitialGuidanceAuraWelcomeBinding, resolved only within its own tree. getRoot and
 * viewInitialGuidanceTwo return the same ScrollView.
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
 * Every field is assigned once by the private constructor, reached only from bind after both
 * lookups succeed.
 */
public final class ViewInitialGuidancePt715eWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance11;

  @NonNull
  public final TextView tvInitialGuidance12;

  @NonNull
  public final ScrollView viewInitialGuidanceTwo;

  private ViewInitialGuidancePt715eWelcomeBinding(@NonNull ScrollView rootView,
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
  public static ViewInitialGuidancePt715eWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidancePt715eWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result for bind; the view is added to parent afterwards
    // only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_initial_guidance_pt715e_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidancePt715eWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Falling through both checks reaches the return; a break skips it with id still pointing at
    // the lookup that failed, so the second TextView is checked only if the first exists.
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

      // Throws ClassCastException if the root is not a ScrollView.
      ScrollView viewInitialGuidanceTwo = (ScrollView) rootView;

      return new ViewInitialGuidancePt715eWelcomeBinding((ScrollView) rootView, tvInitialGuidance11,
          tvInitialGuidance12, viewInitialGuidanceTwo);
    }
    // id still holds the failed lookup, for example
    // "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance1_1" when the first TextView is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
