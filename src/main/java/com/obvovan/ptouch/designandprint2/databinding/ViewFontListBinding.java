/*
 * Binds the LinearLayout inflated from R.layout.view_font_list to the single RecyclerView it must
 * contain. The two inflate overloads inflate the layout and defer to bind, and bind can also be
 * called on a tree inflated elsewhere. With one required child, the missing-ID path can only
 * report font_list_recycler_view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewFontListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fontListRecyclerView;

  private ViewFontListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fontListRecyclerView) {
    this.rootView = rootView;
    this.fontListRecyclerView = fontListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the attach step below stays under this method's
    // control. A parent passed here still supplies layout parameters, and attachToParent true
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.view_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontListBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.font_list_recycler_view;
      RecyclerView fontListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fontListRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewFontListBinding((LinearLayout) rootView, fontListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
