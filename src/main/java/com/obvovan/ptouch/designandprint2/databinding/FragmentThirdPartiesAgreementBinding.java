/*
 * Wraps the fragment_third_parties_agreement layout, whose LinearLayout root holds one required
 * text view. inflate builds the layout and passes it to bind. bind then either returns a binding
 * holding both views or throws an exception that names the missing ID.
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

public final class FragmentThirdPartiesAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTextView;

  private FragmentThirdPartiesAgreementBinding(@NonNull LinearLayout rootView,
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
  public static FragmentThirdPartiesAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartiesAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters; addView below attaches by
    // hand and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_third_parties_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartiesAgreementBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean info_text_view is absent, and id already holds
    // that ID for the message.
    missingId: {
      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new FragmentThirdPartiesAgreementBinding((LinearLayout) rootView, infoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
