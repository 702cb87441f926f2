/*
 * Binds R.layout.view_initial_guidance_connection: inflate builds the view tree and bind finds a
 * Button and two TextViews beneath its LinearLayout root, returning a binding only when all three
 * exist. The lookups stop at the first missing id, which is turned into a resource name for the
 * exception. The root is reachable through both getRoot and viewInitialGuidanceOne.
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

/**
 * Fields are final and filled only from bind, so a held instance always has all three child views
 * and its root.
 */
public final class ViewInitialGuidanceConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btInitialGuidance31;

  @NonNull
  public final TextView tvInitialGuidance31;

  @NonNull
  public final TextView tvInitialGuidance32;

  @NonNull
  public final LinearLayout viewInitialGuidanceOne;

  private ViewInitialGuidanceConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btInitialGuidance31, @NonNull TextView tvInitialGuidance31,
      @NonNull TextView tvInitialGuidance32, @NonNull LinearLayout viewInitialGuidanceOne) {
    this.rootView = rootView;
    this.btInitialGuidance31 = btInitialGuidance31;
    this.tvInitialGuidance31 = tvInitialGuidance31;
    this.tvInitialGuidance32 = tvInitialGuidance32;
    this.viewInitialGuidanceOne = viewInitialGuidanceOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attaching is done separately below; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_initial_guidance_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceConnectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the return straight to the error path with id set. When the Button and
    // the first TextView are both absent, the Button's id is reported, because it is checked
    // first.
    missingId: {
      id = R.id.bt_initial_guidance3_1;
      // The lookup searches the views below rootView and is cast to Button on assignment, so a
      // view of another class with this id throws ClassCastException.
      Button btInitialGuidance31 = ViewBindings.findChildViewById(rootView, id);
      if (btInitialGuidance31 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance3_1;
      TextView tvInitialGuidance31 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance31 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance3_2;
      TextView tvInitialGuidance32 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance32 == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout viewInitialGuidanceOne = (LinearLayout) rootView;

      return new ViewInitialGuidanceConnectionBinding((LinearLayout) rootView, btInitialGuidance31,
          tvInitialGuidance31, tvInitialGuidance32, viewInitialGuidanceOne);
    }
    // For example, "com.obvovan.ptouch.designandprint2:id/tv_initial_guidance3_2" when only the
    // last TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
