/*
 * Binds the ScrollView inflated from R.layout.view_initial_guidance_aura_get_started to its two
 * TextView children, found by the IDs tv_initial_guidance4_1 and tv_initial_guidance4_2 in that
 * order. viewInitialGuidanceFour is not looked up: bind casts the root and stores it in that field
 * too, so the field and getRoot return the same ScrollView. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the first missing child.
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

public final class ViewInitialGuidanceAuraGetStartedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance41;

  @NonNull
  public final TextView tvInitialGuidance42;

  /**
   * Holds the root itself, not a descendant.
   */
  @NonNull
  public final ScrollView viewInitialGuidanceFour;

  private ViewInitialGuidanceAuraGetStartedBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvInitialGuidance41, @NonNull TextView tvInitialGuidance42,
      @NonNull ScrollView viewInitialGuidanceFour) {
    this.rootView = rootView;
    this.tvInitialGuidance41 = tvInitialGuidance41;
    this.tvInitialGuidance42 = tvInitialGuidance42;
    this.viewInitialGuidanceFour = viewInitialGuidanceFour;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceAuraGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is inflated without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceAuraGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, if given, supplies layout parameters, and addView
    // below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_initial_guidance_aura_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceAuraGetStartedBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_initial_guidance4_1;
      TextView tvInitialGuidance41 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance41 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance4_2;
      TextView tvInitialGuidance42 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance42 == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException before the
      // constructor runs. The missing-ID path below covers only the two TextViews.
      ScrollView viewInitialGuidanceFour = (ScrollView) rootView;

      return new ViewInitialGuidanceAuraGetStartedBinding((ScrollView) rootView,
          tvInitialGuidance41, tvInitialGuidance42, viewInitialGuidanceFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
