/*
 * Gives typed access to the view_connected_initial_guidance_1 layout: a ScrollView root holding
 * two TextViews. The same ScrollView is exposed both by getRoot and by the viewInitialGuidanceTwo
 * field. inflate builds the tree, optionally adds it to a parent, and calls bind. bind finds the
 * two text views by id in a fixed order and throws a NullPointerException naming the first one
 * that is missing.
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

public final class ViewConnectedInitialGuidance1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance11;

  @NonNull
  public final TextView tvInitialGuidance12;

  @NonNull
  public final ScrollView viewInitialGuidanceTwo;

  private ViewConnectedInitialGuidance1Binding(@NonNull ScrollView rootView,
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
  public static ViewConnectedInitialGuidance1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored by LayoutInflater, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectedInitialGuidance1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Adding happens next,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_connected_initial_guidance_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectedInitialGuidance1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // tv_initial_guidance1_1 is checked first. If both are absent, the message names this id and
      // not the second one.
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

      // viewInitialGuidanceTwo is the root itself. The cast runs after both lookups, so a missing
      // text view is reported before a root of the wrong type would be.
      ScrollView viewInitialGuidanceTwo = (ScrollView) rootView;

      return new ViewConnectedInitialGuidance1Binding((ScrollView) rootView, tvInitialGuidance11,
          tvInitialGuidance12, viewInitialGuidanceTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
