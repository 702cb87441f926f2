/*
 * Binds the view_tips_connected layout. inflate builds the tree, and bind looks up the required
 * arrow_img ImageView and tips_view FrameLayout under a FrameLayout root. If it cannot find one,
 * it throws a NullPointerException naming the first missing ID.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewTipsConnectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final FrameLayout tipsView;

  private ViewTipsConnectedBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowImg,
      @NonNull FrameLayout tipsView) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipsConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipsConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tips_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipsConnectedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so breaking out of this block leaves the
    // missing view's ID for the error below. Lookups run in field order, so arrow_img is reported
    // if both are absent.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.tips_view;
      FrameLayout tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout raises
      // ClassCastException.
      return new ViewTipsConnectedBinding((FrameLayout) rootView, arrowImg, tipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
