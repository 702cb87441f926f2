/*
 * Binds the fragment_overseas_agreement layout, a LinearLayout root holding one info text view, to
 * a typed field. The inflate overloads inflate the layout and pass the root to bind. bind either
 * builds the binding or throws a NullPointerException that names info_text_view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentOverseasAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTextView;

  private FragmentOverseasAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoTextView) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverseasAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout parameters are not applied from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverseasAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the returned view the LinearLayout root, the one bind casts, rather than parent.
    View root = inflater.inflate(R.layout.fragment_overseas_agreement, parent, false);
    // When attachToParent is true, a non-null parent is required, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverseasAgreementBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces the labeled block; the failure path still
    // turns the id into its resource name for the message.
    int id = R.id.info_text_view;
    TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
    if (infoTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout; another root type throws
    // ClassCastException here.
    return new FragmentOverseasAgreementBinding((LinearLayout) rootView, infoTextView);
  }
}
