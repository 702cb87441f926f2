/*
 * Binds R.layout.view_initial_guidance_pt715e_get_started, giving typed access to two TextViews
 * under its ScrollView root. inflate creates the tree, and bind performs the lookups and either
 * returns a complete binding or throws for the first missing view; the root is exposed through
 * getRoot and viewInitialGuidanceFour.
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
 * Field names and ids match ViewInitialGuidanceGetStartedBinding, but each instance holds only
 * views from the tree it was bound to.
 */
public final class ViewInitialGuidancePt715eGetStartedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance41;

  @NonNull
  public final TextView tvInitialGuidance42;

  @NonNull
  public final ScrollView viewInitialGuidanceFour;

  private ViewInitialGuidancePt715eGetStartedBinding(@NonNull ScrollView rootView,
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
  public static ViewInitialGuidancePt715eGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidancePt715eGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params and attaches afterwards, so bind always gets
    // the layout root; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_initial_guidance_pt715e_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidancePt715eGetStartedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A successful pass through both lookups ends in the return; any break skips it and leaves id
    // at the lookup that failed.
    missingId: {
      id = R.id.tv_initial_guidance4_1;
      // The result is cast to TextView on assignment, so a view of another class with this id
      // throws ClassCastException.
      TextView tvInitialGuidance41 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance41 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance4_2;
      TextView tvInitialGuidance42 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance42 == null) {
        break missingId;
      }

      ScrollView viewInitialGuidanceFour = (ScrollView) rootView;

      return new ViewInitialGuidancePt715eGetStartedBinding((ScrollView) rootView, tvInitialGuidance41,
          tvInitialGuidance42, viewInitialGuidanceFour);
    }
    // id holds the lookup that failed, for example
    // "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance4_1" when the first TextView is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
