/*
 * Wraps view_selected_font_size_cell, exposing a down image, an up image and the size value text
 * inside a LinearLayout root. inflate creates the tree and hands it to bind. bind looks up the
 * three children in order, throwing with the first missing one's resource name, and only then
 * builds the binding.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewSelectedFontSizeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonFontSizeDown;

  @NonNull
  public final ImageView buttonFontSizeUp;

  @NonNull
  public final TextView fontSizeValue;

  private ViewSelectedFontSizeCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonFontSizeDown, @NonNull ImageView buttonFontSizeUp,
      @NonNull TextView fontSizeValue) {
    this.rootView = rootView;
    this.buttonFontSizeDown = buttonFontSizeDown;
    this.buttonFontSizeUp = buttonFontSizeUp;
    this.fontSizeValue = fontSizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedFontSizeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedFontSizeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is returned and the explicit addView
    // attaches it when requested.
    View root = inflater.inflate(R.layout.view_selected_font_size_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedFontSizeCellBinding bind(@NonNull View rootView) {
    int id;
    // The order down, up, value decides which id is reported; if only font_size_value is missing,
    // both image lookups succeed and the message names font_size_value.
    missingId: {
      id = R.id.button_font_size_down;
      ImageView buttonFontSizeDown = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontSizeDown == null) {
        break missingId;
      }

      id = R.id.button_font_size_up;
      ImageView buttonFontSizeUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontSizeUp == null) {
        break missingId;
      }

      id = R.id.font_size_value;
      TextView fontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeValue == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups succeed; a root of another type throws
      // ClassCastException.
      return new ViewSelectedFontSizeCellBinding((LinearLayout) rootView, buttonFontSizeDown,
          buttonFontSizeUp, fontSizeValue);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
