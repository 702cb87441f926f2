/*
 * Binds the view_initial_guidance_various_label layout, whose root is a ScrollView holding two
 * TextViews, to typed fields. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child by id, casts the root and builds the object. The constructor is
 * private, so bind is the only way an instance is created.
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

public final class ViewInitialGuidanceVariousLabelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance21;

  @NonNull
  public final TextView tvInitialGuidance22;

  /**
   * Holds the same ScrollView object as rootView and getRoot, because bind assigns the one cast
   * root to both fields.
   */
  @NonNull
  public final ScrollView viewInitialGuidanceThree;

  private ViewInitialGuidanceVariousLabelBinding(@NonNull ScrollView rootView,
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
  public static ViewInitialGuidanceVariousLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceVariousLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters and the
    // attach happens in the next step. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_initial_guidance_various_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceVariousLabelBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Ids are checked in field order. If both TextViews are missing, id still holds
    // tv_initial_guidance2_1 when the break happens, so that is the one reported.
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

      // This cast throws ClassCastException when bind is given a root that is not a ScrollView,
      // for example a view inflated from another layout.
      ScrollView viewInitialGuidanceThree = (ScrollView) rootView;

      return new ViewInitialGuidanceVariousLabelBinding((ScrollView) rootView, tvInitialGuidance21,
          tvInitialGuidance22, viewInitialGuidanceThree);
    }
    // getResourceName turns the int id left by the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
