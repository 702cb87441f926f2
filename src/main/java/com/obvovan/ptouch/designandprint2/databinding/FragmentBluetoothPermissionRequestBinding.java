/*
 * Binds the Bluetooth permission request layout. It exposes a LinearLayout root and one required
 * Button. inflate builds the tree from R.layout.fragment_bluetooth_permission_request and passes
 * it to bind. bind looks the button up by id and fails with a NullPointerException that names the
 * id when the button is absent. Otherwise it casts the root to LinearLayout and builds the
 * binding.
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

public final class FragmentBluetoothPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBluetoothPermissionRequest;

  /**
   * Only bind calls this, after confirming the button exists, so neither field is ever null.
   */
  private FragmentBluetoothPermissionRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBluetoothPermissionRequest) {
    this.rootView = rootView;
    this.buttonBluetoothPermissionRequest = buttonBluetoothPermissionRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_bluetooth_permission_request, parent, false);
    // attachToParent true requires a non-null parent; the view is added to it only after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the single failure path: a null lookup breaks out to the throw,
    // while success returns from inside.
    missingId: {
      id = R.id.button_bluetooth_permission_request;
      Button buttonBluetoothPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonBluetoothPermissionRequest == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, and fails with
      // ClassCastException otherwise.
      return new FragmentBluetoothPermissionRequestBinding((LinearLayout) rootView,
          buttonBluetoothPermissionRequest);
    }
    // id still holds R.id.button_bluetooth_permission_request at this point, and its resource name
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
