/*
 * Binds the view_label_setting_item layout, a LinearLayout root with an ImageView and two
 * TextViews (title and value), to typed fields. inflate inflates the layout, attaches it only if
 * asked, and hands the root to bind. bind checks the image, title and value ids in that order,
 * then calls the private constructor, so bind is the only way an instance is made.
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

public final class ViewLabelSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView labelSettingItemImage;

  @NonNull
  public final TextView labelSettingItemTitle;

  @NonNull
  public final TextView labelSettingItemValue;

  private ViewLabelSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView labelSettingItemImage, @NonNull TextView labelSettingItemTitle,
      @NonNull TextView labelSettingItemValue) {
    this.rootView = rootView;
    this.labelSettingItemImage = labelSettingItemImage;
    this.labelSettingItemTitle = labelSettingItemTitle;
    this.labelSettingItemValue = labelSettingItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent for layout parameters. The explicit addView
    // below does the attaching, and throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.view_label_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelSettingItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Each step assigns id before its lookup. On a break, id therefore names the first child in
    // image, title, value order that is absent.
    missingId: {
      id = R.id.label_setting_item_image;
      ImageView labelSettingItemImage = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingItemImage == null) {
        break missingId;
      }

      id = R.id.label_setting_item_title;
      TextView labelSettingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingItemTitle == null) {
        break missingId;
      }

      // Title and value are both TextViews, so only the id tells them apart. Swapping these ids in
      // the layout would bind each field to the other view without any error.
      id = R.id.label_setting_item_value;
      TextView labelSettingItemValue = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingItemValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewLabelSettingItemBinding((LinearLayout) rootView, labelSettingItemImage,
          labelSettingItemTitle, labelSettingItemValue);
    }
    // Turns the id that failed into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
