/*
 * Gives typed access to the privacy-policy screen: a LinearLayout root holding a ScrollView and a
 * TextView, both found by id in bind. inflate creates the tree from its layout and then binds it.
 * If an id is missing, bind ends with a NullPointerException naming it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyPolicyText;

  /**
   * This ScrollView is a child, not the root, so getRoot returns the LinearLayout that contains
   * it.
   */
  @NonNull
  public final ScrollView scrollView1;

  private FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyPolicyText, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.privacyPolicyText = privacyPolicyText;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach, so it returns this layout's root; when attachToParent is true,
   * parent must be non-null for addView.
   */
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // The first failing check breaks out to the throw with id still set to the absent view; for
    // example, a missing scrollView1 gives a name ending ":id/scrollView1".
    missingId: {
      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentPrivacyPolicyBinding((LinearLayout) rootView, privacyPolicyText,
          scrollView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
