/*
 * Binds the RadioGroup inflated from R.layout.view_font_align_cell to its five RadioButton
 * children, held as final public fields next to the private root. Both inflate overloads inflate
 * that layout and hand the result to bind, which looks each button up by ID in a fixed order:
 * center, equal, justfy, left, right. The first lookup that returns null stops the search, so only
 * that one ID is reported in the exception even if later buttons are missing too. A binding is
 * built only once all five are found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewFontAlignCellBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton radioButtonTextAlignCenter;

  @NonNull
  public final RadioButton radioButtonTextAlignEqual;

  @NonNull
  public final RadioButton radioButtonTextAlignJustfy;

  @NonNull
  public final RadioButton radioButtonTextAlignLeft;

  @NonNull
  public final RadioButton radioButtonTextAlignRight;

  private ViewFontAlignCellBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton radioButtonTextAlignCenter,
      @NonNull RadioButton radioButtonTextAlignEqual,
      @NonNull RadioButton radioButtonTextAlignJustfy,
      @NonNull RadioButton radioButtonTextAlignLeft,
      @NonNull RadioButton radioButtonTextAlignRight) {
    this.rootView = rootView;
    this.radioButtonTextAlignCenter = radioButtonTextAlignCenter;
    this.radioButtonTextAlignEqual = radioButtonTextAlignEqual;
    this.radioButtonTextAlignJustfy = radioButtonTextAlignJustfy;
    this.radioButtonTextAlignLeft = radioButtonTextAlignLeft;
    this.radioButtonTextAlignRight = radioButtonTextAlignRight;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontAlignCellBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument overload with no parent and no attaching, so
    // the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontAlignCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout parameters. The optional
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_font_align_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontAlignCellBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.radio_button_text_align_center;
      RadioButton radioButtonTextAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTextAlignCenter == null) {
        break missingId;
      }

      id = R.id.radio_button_text_align_equal;
      RadioButton radioButtonTextAlignEqual = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTextAlignEqual == null) {
        break missingId;
      }

      id = R.id.radio_button_text_align_justfy;
      RadioButton radioButtonTextAlignJustfy = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTextAlignJustfy == null) {
        break missingId;
      }

      id = R.id.radio_button_text_align_left;
      RadioButton radioButtonTextAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTextAlignLeft == null) {
        break missingId;
      }

      id = R.id.radio_button_text_align_right;
      RadioButton radioButtonTextAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTextAlignRight == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a RadioGroup, for example if bind
      // is given a tree from another layout that happens to hold the same IDs.
      return new ViewFontAlignCellBinding((RadioGroup) rootView, radioButtonTextAlignCenter,
          radioButtonTextAlignEqual, radioButtonTextAlignJustfy, radioButtonTextAlignLeft,
          radioButtonTextAlignRight);
    }
    // For example, with only radio_button_text_align_left absent, id still holds that ID's value
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
