/*
 * Binds the view_label_align_item layout, a RelativeLayout root with a description TextView, an
 * ImageView and an AppCompatCheckBox, to typed fields. Both inflate overloads pass the inflated
 * root to bind. bind resolves the three children by id in a fixed order and throws on the first
 * one it cannot find. Instances exist only through bind, since the constructor is private.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewLabelAlignItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelAlignDescription;

  @NonNull
  public final ImageView labelAlignImage;

  @NonNull
  public final AppCompatCheckBox labelAlignImageCheckBox;

  private ViewLabelAlignItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelAlignDescription, @NonNull ImageView labelAlignImage,
      @NonNull AppCompatCheckBox labelAlignImageCheckBox) {
    this.rootView = rootView;
    this.labelAlignDescription = labelAlignDescription;
    this.labelAlignImage = labelAlignImage;
    this.labelAlignImageCheckBox = labelAlignImageCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelAlignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelAlignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. The conditional
    // addView then attaches the view, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_label_align_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelAlignItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // The order of the checks is description, image, then check box. When several of these are
    // missing, the first one in that order is the id reported.
    missingId: {
      id = R.id.label_align_description;
      TextView labelAlignDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelAlignDescription == null) {
        break missingId;
      }

      id = R.id.label_align_image;
      ImageView labelAlignImage = ViewBindings.findChildViewById(rootView, id);
      if (labelAlignImage == null) {
        break missingId;
      }

      id = R.id.label_align_image_check_box;
      // findChildViewById is generic, so the assignment casts the found view. A view with this id
      // that is not an AppCompatCheckBox causes ClassCastException here, not the missing-view
      // exception.
      AppCompatCheckBox labelAlignImageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (labelAlignImageCheckBox == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children have been found. A root
      // of another type throws ClassCastException here.
      return new ViewLabelAlignItemBinding((RelativeLayout) rootView, labelAlignDescription,
          labelAlignImage, labelAlignImageCheckBox);
    }
    // Converts the id that was last assigned before the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
