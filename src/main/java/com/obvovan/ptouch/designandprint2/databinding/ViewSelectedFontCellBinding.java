/*
 * Wraps view_selected_font_cell, exposing the selected-font name text inside a RelativeLayout
 * root. inflate produces the tree and passes it to bind, which requires that child and builds the
 * binding, or throws naming the missing id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewSelectedFontCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView selectedFontName;

  private ViewSelectedFontCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView selectedFontName) {
    this.rootView = rootView;
    this.selectedFontName = selectedFontName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedFontCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedFontCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false for the inflater, so the returned view is the layout root; addView attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_selected_font_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedFontCellBinding bind(@NonNull View rootView) {
    int id;
    // One lookup guards the constructor; if it fails, the break skips the return and id still
    // holds R.id.selected_font_name.
    missingId: {
      id = R.id.selected_font_name;
      TextView selectedFontName = ViewBindings.findChildViewById(rootView, id);
      if (selectedFontName == null) {
        break missingId;
      }

      // The RelativeLayout cast follows the lookup, so a missing child is reported before a wrong
      // root type.
      return new ViewSelectedFontCellBinding((RelativeLayout) rootView, selectedFontName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
