/*
 * Binds the fragment_location_permission_request layout, a LinearLayout root with a single request
 * button, to a typed field. The inflate overloads inflate the layout and call bind on its root.
 * bind returns the binding when button_location_permission_request exists and otherwise throws a
 * NullPointerException naming that id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentLocationPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLocationPermissionRequest;

  private FragmentLocationPermissionRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLocationPermissionRequest) {
    this.rootView = rootView;
    this.buttonLocationPermissionRequest = buttonLocationPermissionRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved until the caller attaches
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; false makes the inflater return the layout
    // root, not parent.
    View root = inflater.inflate(R.layout.fragment_location_permission_request, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionRequestBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.button_location_permission_request;
      Button buttonLocationPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocationPermissionRequest == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a LinearLayout, or ClassCastException is
      // thrown.
      return new FragmentLocationPermissionRequestBinding((LinearLayout) rootView,
          buttonLocationPermissionRequest);
    }
    // Reached only through the break, so id always equals R.id.button_location_permission_request
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
