/*
 * Binds the fragment_license layout, a LinearLayout root with a license list container and a
 * ScrollView, to typed fields. Both inflate overloads pass the inflated root to bind. bind looks
 * up license_list and then scrollView1. It returns the binding when both exist and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout licenseList;

  @NonNull
  public final ScrollView scrollView1;

  private FragmentLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout licenseList, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.licenseList = licenseList;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout parameters unresolved until the caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout root as the returned view, so bind can cast it; attaching, if
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_license, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.license_list;
      LinearLayout licenseList = ViewBindings.findChildViewById(rootView, id);
      if (licenseList == null) {
        break missingId;
      }

      // Reassigning id before this lookup makes a break report scrollView1 rather than
      // license_list.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentLicenseBinding((LinearLayout) rootView, licenseList, scrollView1);
    }
    // For example, if license_list exists but scrollView1 does not, id is R.id.scrollView1 here,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
