/*
 * Wraps the fragment_update_firm layout: a LinearLayout root holding a button, an inner
 * LinearLayout and a FrameLayout. inflate builds the layout and calls bind. bind looks up the
 * three children in a fixed order and stops at the first one it cannot find. It then throws with
 * that view's resource name; otherwise it returns a binding where every field is set.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentUpdateFirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFirmUpdate;

  @NonNull
  public final LinearLayout layoutFirmUpdate;

  @NonNull
  public final FrameLayout progressbarSearching;

  private FragmentUpdateFirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFirmUpdate, @NonNull LinearLayout layoutFirmUpdate,
      @NonNull FrameLayout progressbarSearching) {
    this.rootView = rootView;
    this.buttonFirmUpdate = buttonFirmUpdate;
    this.layoutFirmUpdate = layoutFirmUpdate;
    this.progressbarSearching = progressbarSearching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateFirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateFirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters; attaching is
    // then done by addView, which fails if the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.fragment_update_firm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateFirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the ID reported after a break is always the first
    // one missing in this order. If button_firm_update is found but layout_firm_update is not, the
    // message names layout_firm_update, even if progressbar_searching is also absent.
    missingId: {
      id = R.id.button_firm_update;
      Button buttonFirmUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirmUpdate == null) {
        break missingId;
      }

      id = R.id.layout_firm_update;
      LinearLayout layoutFirmUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirmUpdate == null) {
        break missingId;
      }

      id = R.id.progressbar_searching;
      FrameLayout progressbarSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSearching == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentUpdateFirmBinding((LinearLayout) rootView, buttonFirmUpdate,
          layoutFirmUpdate, progressbarSearching);
    }
    // getResourceName turns the stored ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
