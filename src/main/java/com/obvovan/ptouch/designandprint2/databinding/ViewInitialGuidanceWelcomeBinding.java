/*
 * Binds the view_initial_guidance_welcome layout, a ScrollView root with two TextViews, to typed
 * fields. inflate inflates the layout, attaches it only on request, and passes the root to bind.
 * bind resolves the children by id and the root by cast. Because the constructor is private, every
 * instance comes from bind.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewInitialGuidanceWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvInitialGuidance11;

  @NonNull
  public final TextView tvInitialGuidance12;

  /**
   * Set from the same cast root as rootView, so this field and getRoot return one and the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView viewInitialGuidanceTwo;

  private ViewInitialGuidanceWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvInitialGuidance11, @NonNull TextView tvInitialGuidance12,
      @NonNull ScrollView viewInitialGuidanceTwo) {
    this.rootView = rootView;
    this.tvInitialGuidance11 = tvInitialGuidance11;
    this.tvInitialGuidance12 = tvInitialGuidance12;
    this.viewInitialGuidanceTwo = viewInitialGuidanceTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent's layout
    // parameters. Attaching is done by the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_initial_guidance_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceWelcomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // The lookups run in field order and stop at the first null. Because id is assigned before
    // each lookup, it always names the child that was not found when the block breaks.
    missingId: {
      id = R.id.tv_initial_guidance1_1;
      TextView tvInitialGuidance11 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance11 == null) {
        break missingId;
      }

      id = R.id.tv_initial_guidance1_2;
      TextView tvInitialGuidance12 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialGuidance12 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ScrollView. The same reference
      // is cast again for rootView in the next statement.
      ScrollView viewInitialGuidanceTwo = (ScrollView) rootView;

      return new ViewInitialGuidanceWelcomeBinding((ScrollView) rootView, tvInitialGuidance11,
          tvInitialGuidance12, viewInitialGuidanceTwo);
    }
    // The id number is mapped back to its resource name so the NullPointerException says which
    // child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
