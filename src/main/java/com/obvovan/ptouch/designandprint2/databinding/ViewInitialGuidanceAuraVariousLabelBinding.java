/*
 * Binds the ScrollView inflated from R.layout.view_initial_guidance_aura_various_label to two
 * TextView children, found by tv_initial_guidance2_1 and then tv_initial_guidance2_2. bind also
 * stores the cast root in viewInitialGuidanceThree, so that field and getRoot refer to the same
 * ScrollView. The inflate overloads inflate the layout and call bind. bind either returns a
 * binding with every field non-null or throws a NullPointerException with the resource name of the
 * first child not found.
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

public final class ViewInitialGuidanceAuraVariousLabelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance21;

  @NonNull
  public final TextView tvInitialGuidance22;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ScrollView viewInitialGuidanceThree;

  private ViewInitialGuidanceAuraVariousLabelBinding(@NonNull ScrollView rootView,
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
  public static ViewInitialGuidanceAuraVariousLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceAuraVariousLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater from adding the root; addView below does that when
    // attachToParent is true. A non-null parent gives layout parameters in both cases.
    View root = inflater.inflate(R.layout.view_initial_guidance_aura_various_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceAuraVariousLabelBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_initial_guidance2_1;
      TextView tvInitialGuidance21 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance21 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance2_2;
      TextView tvInitialGuidance22 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance22 == null) {
        break missingId;
      }

      // The root is reused rather than searched for, and a root that is not a ScrollView throws
      // ClassCastException at this cast.
      ScrollView viewInitialGuidanceThree = (ScrollView) rootView;

      return new ViewInitialGuidanceAuraVariousLabelBinding((ScrollView) rootView,
          tvInitialGuidance21, tvInitialGuidance22, viewInitialGuidanceThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
