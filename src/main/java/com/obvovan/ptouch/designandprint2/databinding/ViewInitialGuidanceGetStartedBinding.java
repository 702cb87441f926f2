/*
 * Binds R.layout.view_initial_guidance_get_started: inflate creates the view tree, then bind finds
 * two TextViews under its ScrollView root and returns a binding holding them and the root, which
 * getRoot and viewInitialGuidanceFour both return. If a TextView is absent, bind throws and no
 * binding is created.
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
 * Uses the same ids and field names as ViewInitialGuidancePt715eGetStartedBinding; the ids are
 * looked up only within the tree passed to bind.
 */
public final class ViewInitialGuidanceGetStartedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance41;

  @NonNull
  public final TextView tvInitialGuidance42;

  @NonNull
  public final ScrollView viewInitialGuidanceFour;

  private ViewInitialGuidanceGetStartedBinding(@NonNull ScrollView rootView,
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
  public static ViewInitialGuidanceGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; when attachToParent is true it is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_initial_guidance_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceGetStartedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If both TextViews are missing, only tv_initial_guidance4_1 is named, since the first break
    // leaves id at that lookup.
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

      // ClassCastException if the root is not a ScrollView.
      ScrollView viewInitialGuidanceFour = (ScrollView) rootView;

      return new ViewInitialGuidanceGetStartedBinding((ScrollView) rootView, tvInitialGuidance41,
          tvInitialGuidance42, viewInitialGuidanceFour);
    }
    // Names the first missing id. For example,
    // "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance4_2" if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
