/*
 * Binds the activity_firm_update layout, a LinearLayout root holding a single FrameLayout
 * container, so callers can reach that container through a field. inflate creates the layout and
 * calls bind. bind either finds the container and builds the binding, or throws with the
 * container's resource name.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ActivityFirmUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout firmUpdateContainer;

  private ActivityFirmUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout firmUpdateContainer) {
    this.rootView = rootView;
    this.firmUpdateContainer = firmUpdateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate, but the view is not attached there. The view is attached
    // only by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_firm_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firm_update_container;
      FrameLayout firmUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (firmUpdateContainer == null) {
        break missingId;
      }

      // Reached only once the container lookup has succeeded. The root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityFirmUpdateBinding((LinearLayout) rootView, firmUpdateContainer);
    }
    // Only one ID is checked, so the message can only name firm_update_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
