/*
 * Holds typed references to the views of the label_list_item layout: a FrameLayout root with a
 * horizontal scroll view, a check box, a text view, an image view and a LinearLayout. inflate
 * builds the layout and calls bind, which finds the children by ID in a fixed order and throws on
 * the first one absent. The root is stored twice, as rootView and as lliLabelContent, so getRoot
 * and that field return the same FrameLayout.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class LabelListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalScrollView labelListScrollView;

  @NonNull
  public final CheckBox lliLabelCheckImage;

  /**
   * Set from the root rather than from a child lookup, so changes made through this field affect
   * the view that getRoot returns.
   */
  @NonNull
  public final FrameLayout lliLabelContent;

  @NonNull
  public final TextView lliLabelFileName;

  @NonNull
  public final ImageView lliLabelImage;

  @NonNull
  public final LinearLayout lliLabelLayout;

  private LabelListItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalScrollView labelListScrollView, @NonNull CheckBox lliLabelCheckImage,
      @NonNull FrameLayout lliLabelContent, @NonNull TextView lliLabelFileName,
      @NonNull ImageView lliLabelImage, @NonNull LinearLayout lliLabelLayout) {
    this.rootView = rootView;
    this.labelListScrollView = labelListScrollView;
    this.lliLabelCheckImage = lliLabelCheckImage;
    this.lliLabelContent = lliLabelContent;
    this.lliLabelFileName = lliLabelFileName;
    this.lliLabelImage = lliLabelImage;
    this.lliLabelLayout = lliLabelLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters without attaching it; addView below attaches
    // by hand and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.label_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the first missing child, and
    // the message after the block uses that ID.
    missingId: {
      id = R.id.label_list_scroll_view;
      HorizontalScrollView labelListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (labelListScrollView == null) {
        break missingId;
      }

      id = R.id.lli_label_check_image;
      CheckBox lliLabelCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (lliLabelCheckImage == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root is taken directly for
      // this field instead of being looked up. Because there is no check here, this step can never
      // be the one that breaks out.
      FrameLayout lliLabelContent = (FrameLayout) rootView;

      id = R.id.lli_label_file_name;
      TextView lliLabelFileName = ViewBindings.findChildViewById(rootView, id);
      if (lliLabelFileName == null) {
        break missingId;
      }

      id = R.id.lli_label_image;
      ImageView lliLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (lliLabelImage == null) {
        break missingId;
      }

      id = R.id.lli_label_layout;
      LinearLayout lliLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lliLabelLayout == null) {
        break missingId;
      }

      // This cast requires a FrameLayout root and throws ClassCastException for any other root
      // type.
      return new LabelListItemBinding((FrameLayout) rootView, labelListScrollView, lliLabelCheckImage,
          lliLabelContent, lliLabelFileName, lliLabelImage, lliLabelLayout);
    }
    // getResourceName turns the stored ID into its package:id/entry name, for example one ending
    // in id/lli_label_image when only the image view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
