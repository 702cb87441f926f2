/*
 * Gives typed access to the views of the view_arrange_object_item layout. inflate builds the view
 * tree without attaching it, adds it to a parent only on request, and then passes it to bind. bind
 * looks up four child views by id and stops with an exception at the first one it cannot find. The
 * ConstraintLayout root is held twice, once as the value of getRoot and once as the public
 * rootLayout field. Callers read the public fields only after inflate or bind has returned.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewArrangeObjectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton itemImageButton;

  @NonNull
  public final ImageView itemImageButtonTail;

  @NonNull
  public final LinearLayout itemImageView;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ViewArrangeObjectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemImageButton, @NonNull ImageView itemImageButtonTail,
      @NonNull LinearLayout itemImageView, @NonNull TextView itemTextView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.itemImageButton = itemImageButton;
    this.itemImageButtonTail = itemImageButtonTail;
    this.itemImageView = itemImageView;
    this.itemTextView = itemTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArrangeObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the layout's root, because
    // no parent exists to create layout params for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrangeObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so it can supply layout params; attaching is done separately
    // below. Because addView is called on the parent, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_arrange_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrangeObjectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run in field order: button, tail, image view, text view. Each id is written to
      // id before its lookup, so the failure path below can name that id.
      id = R.id.item_image_button;
      ImageButton itemImageButton = ViewBindings.findChildViewById(rootView, id);
      if (itemImageButton == null) {
        break missingId;
      }

      id = R.id.item_image_button_tail;
      ImageView itemImageButtonTail = ViewBindings.findChildViewById(rootView, id);
      if (itemImageButtonTail == null) {
        break missingId;
      }

      id = R.id.item_image_view;
      LinearLayout itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.item_text_view;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      // rootLayout is the root view itself rather than a child. If bind gets a view that is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewArrangeObjectItemBinding((ConstraintLayout) rootView, itemImageButton,
          itemImageButtonTail, itemImageView, itemTextView, rootLayout);
    }
    // Only the first missing id in check order is named, as a full resource name such as
    // "com.obvovan.ptouch.designandprint2:id/item_image_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
