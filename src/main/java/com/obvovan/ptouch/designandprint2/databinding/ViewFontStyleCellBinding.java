/*
 * Binds the LinearLayout inflated from R.layout.view_font_style_cell to its two ToggleButton
 * children, one for bold and one for italic by their IDs. The inflate overloads inflate that
 * layout and pass its root to bind, which resolves button_bold_change before button_italic_change
 * and builds the binding only when both are found. If both are absent, only the bold button's ID
 * appears in the exception, since the first miss ends the search.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewFontStyleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton buttonBoldChange;

  @NonNull
  public final ToggleButton buttonItalicChange;

  private ViewFontStyleCellBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton buttonBoldChange, @NonNull ToggleButton buttonItalicChange) {
    this.rootView = rootView;
    this.buttonBoldChange = buttonBoldChange;
    this.buttonItalicChange = buttonItalicChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontStyleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontStyleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, but a non-null parent still gives layout parameters. addView
    // below attaches only when attachToParent is true, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.view_font_style_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontStyleCellBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.button_bold_change;
      ToggleButton buttonBoldChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoldChange == null) {
        break missingId;
      }

      id = R.id.button_italic_change;
      ToggleButton buttonItalicChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonItalicChange == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ViewFontStyleCellBinding((LinearLayout) rootView, buttonBoldChange,
          buttonItalicChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
