/*
 * Binds the view_connected_initial_guidance_2 layout in the same way as the guidance-1 binding: a
 * ScrollView root exposed both by getRoot and by viewInitialGuidanceTwo, and two TextViews found
 * by id. inflate builds the tree detached, attaches it on request, then calls bind. bind looks up
 * the same two id names as the guidance-1 binding, in the same order, and throws at the first one
 * missing.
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

public final class ViewConnectedInitialGuidance2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance11;

  @NonNull
  public final TextView tvInitialGuidance12;

  @NonNull
  public final ScrollView viewInitialGuidanceTwo;

  private ViewConnectedInitialGuidance2Binding(@NonNull ScrollView rootView,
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
  public static ViewConnectedInitialGuidance2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectedInitialGuidance2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true relies on a non-null parent, because addView is called on it just below.
    View root = inflater.inflate(R.layout.view_connected_initial_guidance_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectedInitialGuidance2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids are checked in order, _1 then _2. The id variable keeps the last one tried, so the
      // error message names the first absent view.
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

      // The root serves as this field too. A non-ScrollView root throws ClassCastException here,
      // which happens only after both text views are found.
      ScrollView viewInitialGuidanceTwo = (ScrollView) rootView;

      return new ViewConnectedInitialGuidance2Binding((ScrollView) rootView, tvInitialGuidance11,
          tvInitialGuidance12, viewInitialGuidanceTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
