/*
 * Binds R.layout.view_initial_guidance_pt715e_various_label: inflate builds the view tree, and
 * bind looks up two TextViews under its ScrollView root and packs them into an immutable binding,
 * throwing for the first one that is missing. getRoot and viewInitialGuidanceThree return the same
 * ScrollView.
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
 * Only bind calls the private constructor, so an instance exists only when both TextViews were
 * found.
 */
public final class ViewInitialGuidancePt715eVariousLabelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance21;

  @NonNull
  public final TextView tvInitialGuidance22;

  @NonNull
  public final ScrollView viewInitialGuidanceThree;

  private ViewInitialGuidancePt715eVariousLabelBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvInitialGuidance21, @NonNull TextView tvInitialGuidance22,
      @NonNull ScrollView viewInitialGuidanceThree) {
    this.rootView = rootView;
    this.tvInitialGuidance21 = tvInitialGuidance21;
    this.tvInitialGuidance22 = tvInitialGuidance22;
    this.viewInitialGuidanceThree = viewInitialGuidanceThree;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidancePt715eVariousLabelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidancePt715eVariousLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by inflate itself, so bind receives the layout root; attaching is
    // done separately, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_initial_guidance_pt715e_various_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidancePt715eVariousLabelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If both TextViews are missing, the break after the first lookup reports
    // tv_initial_guidance2_1 and the second is never checked.
    missingId: {
      id = R.id.tv_initial_guidance2_1;
      // Lookups search views below rootView, not rootView itself, and the assignment casts to
      // TextView, so another view class under this id throws ClassCastException.
      TextView tvInitialGuidance21 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance21 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance2_2;
      TextView tvInitialGuidance22 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance22 == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root other than a ScrollView.
      ScrollView viewInitialGuidanceThree = (ScrollView) rootView;

      return new ViewInitialGuidancePt715eVariousLabelBinding((ScrollView) rootView,
          tvInitialGuidance21, tvInitialGuidance22, viewInitialGuidanceThree);
    }
    // For example, "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance2_2" when only the
    // second TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
