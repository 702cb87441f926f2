/*
 * Binds the view_connected_guidance layout. Its FrameLayout root is also exposed as
 * connectedGuidanceView. One child with the id layout_initial_guidance is wrapped in a nested
 * ActivityInitialGuidanceBinding. inflate builds the tree, attaches it only when asked, and calls
 * bind. bind casts the root, finds the child, and binds it, throwing a NullPointerException that
 * names the id if the child is absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewConnectedGuidanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout connectedGuidanceView;

  @NonNull
  public final ActivityInitialGuidanceBinding layoutInitialGuidance;

  private ViewConnectedGuidanceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout connectedGuidanceView,
      @NonNull ActivityInitialGuidanceBinding layoutInitialGuidance) {
    this.rootView = rootView;
    this.connectedGuidanceView = connectedGuidanceView;
    this.layoutInitialGuidance = layoutInitialGuidance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectedGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectedGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.view_connected_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectedGuidanceBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of the wrong type fails with ClassCastException
    // before the missing-id check.
    FrameLayout connectedGuidanceView = (FrameLayout) rootView;

    // Holds the id being checked so the failure path can name it. Only one id is checked in this
    // method.
    int id;
    missingId: {
      id = R.id.layout_initial_guidance;
      View layoutInitialGuidance = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialGuidance == null) {
        break missingId;
      }
      // The found view is passed to ActivityInitialGuidanceBinding.bind. The nested binding it
      // returns, not the raw view, is stored in layoutInitialGuidance.
      ActivityInitialGuidanceBinding binding_layoutInitialGuidance = ActivityInitialGuidanceBinding.bind(layoutInitialGuidance);

      return new ViewConnectedGuidanceBinding((FrameLayout) rootView, connectedGuidanceView,
          binding_layoutInitialGuidance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
