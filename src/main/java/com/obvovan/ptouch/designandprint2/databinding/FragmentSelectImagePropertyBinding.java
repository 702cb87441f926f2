/*
 * Inflates or wraps the image-property layout, whose root is a ScrollView, and exposes nine
 * descendant views: two LinearLayout blocks, three RelativeLayouts, two ImageViews and two
 * TextViews. Either inflate overload passes the new root to bind. bind finds every descendant
 * under the root and returns the holder only when all nine exist. Otherwise it stops at the first
 * one missing and throws a NullPointerException naming that id, so later views are never searched.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSelectImagePropertyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Together with blockImageSize below, these are LinearLayouts looked up by id anywhere under the
   * ScrollView, not only among its direct children.
   */
  @NonNull
  public final LinearLayout blockImageAdjust;

  @NonNull
  public final LinearLayout blockImageSize;

  /**
   * The crop and rotation cells are RelativeLayouts. Each has its own ImageView and TextView,
   * bound separately in the fields below rather than reached through the cell.
   */
  @NonNull
  public final RelativeLayout cellImageCrop;

  @NonNull
  public final RelativeLayout cellImageRotation;

  @NonNull
  public final ImageView imageCropImage;

  @NonNull
  public final ImageView imageRotationImage;

  @NonNull
  public final RelativeLayout imageScaleLayout;

  @NonNull
  public final TextView textCropImage;

  @NonNull
  public final TextView textRotationImage;

  /**
   * Private, so bind is the only way to build a holder, and every field it receives has already
   * passed a null check.
   */
  private FragmentSelectImagePropertyBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout blockImageAdjust, @NonNull LinearLayout blockImageSize,
      @NonNull RelativeLayout cellImageCrop, @NonNull RelativeLayout cellImageRotation,
      @NonNull ImageView imageCropImage, @NonNull ImageView imageRotationImage,
      @NonNull RelativeLayout imageScaleLayout, @NonNull TextView textCropImage,
      @NonNull TextView textRotationImage) {
    this.rootView = rootView;
    this.blockImageAdjust = blockImageAdjust;
    this.blockImageSize = blockImageSize;
    this.cellImageCrop = cellImageCrop;
    this.cellImageRotation = cellImageRotation;
    this.imageCropImage = imageCropImage;
    this.imageRotationImage = imageRotationImage;
    this.imageScaleLayout = imageScaleLayout;
    this.textCropImage = textCropImage;
    this.textRotationImage = textRotationImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectImagePropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectImagePropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the call returns the ScrollView root rather than the parent.
    // addView then attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_image_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImagePropertyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Each assignment casts the found view to the declared type. A view with a matching id but
      // an incompatible class throws ClassCastException here instead of reaching the missing-view
      // error.
      id = R.id.block_image_adjust;
      LinearLayout blockImageAdjust = ViewBindings.findChildViewById(rootView, id);
      if (blockImageAdjust == null) {
        break missingId;
      }

      id = R.id.block_image_size;
      LinearLayout blockImageSize = ViewBindings.findChildViewById(rootView, id);
      if (blockImageSize == null) {
        break missingId;
      }

      id = R.id.cell_image_crop;
      RelativeLayout cellImageCrop = ViewBindings.findChildViewById(rootView, id);
      if (cellImageCrop == null) {
        break missingId;
      }

      id = R.id.cell_image_rotation;
      RelativeLayout cellImageRotation = ViewBindings.findChildViewById(rootView, id);
      if (cellImageRotation == null) {
        break missingId;
      }

      id = R.id.image_crop_image;
      ImageView imageCropImage = ViewBindings.findChildViewById(rootView, id);
      if (imageCropImage == null) {
        break missingId;
      }

      id = R.id.image_rotation_image;
      ImageView imageRotationImage = ViewBindings.findChildViewById(rootView, id);
      if (imageRotationImage == null) {
        break missingId;
      }

      id = R.id.image_scale_layout;
      RelativeLayout imageScaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageScaleLayout == null) {
        break missingId;
      }

      id = R.id.text_crop_image;
      TextView textCropImage = ViewBindings.findChildViewById(rootView, id);
      if (textCropImage == null) {
        break missingId;
      }

      id = R.id.text_rotation_image;
      TextView textRotationImage = ViewBindings.findChildViewById(rootView, id);
      if (textRotationImage == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws before any holder exists.
      return new FragmentSelectImagePropertyBinding((ScrollView) rootView, blockImageAdjust,
          blockImageSize, cellImageCrop, cellImageRotation, imageCropImage, imageRotationImage,
          imageScaleLayout, textCropImage, textRotationImage);
    }
    // Because lookups run in a fixed order, the message names the earliest absent id. If both
    // image_scale_layout and text_crop_image are missing, for example, only image_scale_layout is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
