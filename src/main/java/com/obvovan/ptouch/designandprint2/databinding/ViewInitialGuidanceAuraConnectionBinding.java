/*
 * Binds the LinearLayout inflated from R.layout.view_initial_guidance_aura_connection to a Button
 * and a TextView inside it. viewInitialGuidanceOne is exposed as a field but holds the same object
 * as the root, not a child looked up by ID. The inflate overloads inflate the layout and defer to
 * bind, which finds bt_initial_guidance3_1 and then tv_initial_guidance3_2 and throws naming the
 * first one absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewInitialGuidanceAuraConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btInitialGuidance31;

  @NonNull
  public final TextView tvInitialGuidance32;

  /**
   * This is the same reference as rootView, so reading either gives the root LinearLayout.
   */
  @NonNull
  public final LinearLayout viewInitialGuidanceOne;

  private ViewInitialGuidanceAuraConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btInitialGuidance31, @NonNull TextView tvInitialGuidance32,
      @NonNull LinearLayout viewInitialGuidanceOne) {
    this.rootView = rootView;
    this.btInitialGuidance31 = btInitialGuidance31;
    this.tvInitialGuidance32 = tvInitialGuidance32;
    this.viewInitialGuidanceOne = viewInitialGuidanceOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceAuraConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceAuraConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. A non-null parent still supplies layout parameters, and
    // attachToParent true needs one.
    View root = inflater.inflate(R.layout.view_initial_guidance_aura_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceAuraConnectionBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.bt_initial_guidance3_1;
      Button btInitialGuidance31 = ViewBindings.findChildViewById(rootView, id);
      if (btInitialGuidance31 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance3_2;
      TextView tvInitialGuidance32 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance32 == null) {
        break missingId;
      }

      // No lookup happens here; the root itself is reused, so this cast and the one below throw
      // ClassCastException together if the root is not a LinearLayout. Only the two children can
      // trigger the missing-ID path.
      LinearLayout viewInitialGuidanceOne = (LinearLayout) rootView;

      return new ViewInitialGuidanceAuraConnectionBinding((LinearLayout) rootView,
          btInitialGuidance31, tvInitialGuidance32, viewInitialGuidanceOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
