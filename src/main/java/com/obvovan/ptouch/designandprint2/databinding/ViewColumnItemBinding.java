/*
 * Binds the view_column_item layout into a parent the caller supplies, rather than creating a
 * separate root. inflate adds the layout's views directly to parent and then runs bind on parent.
 * The binding's root is therefore the parent itself. bind finds the column image and the checked
 * title beneath that root and throws at the first one it cannot find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewColumnItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView columnImage;

  @NonNull
  public final CheckedTextView columnTitle;

  private ViewColumnItemBinding(@NonNull View rootView, @NonNull ImageView columnImage,
      @NonNull CheckedTextView columnTitle) {
    this.rootView = rootView;
    this.columnImage = columnImage;
    this.columnTitle = columnTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the detached inflate forms, this one cannot work without a parent, because the views
    // go straight into it. A null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. The
    // return value is unused, and parent is searched instead.
    inflater.inflate(R.layout.view_column_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewColumnItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // column_image is checked before column_title, and the error names whichever is missing
      // first in that order.
      id = R.id.column_image;
      ImageView columnImage = ViewBindings.findChildViewById(rootView, id);
      if (columnImage == null) {
        break missingId;
      }

      id = R.id.column_title;
      CheckedTextView columnTitle = ViewBindings.findChildViewById(rootView, id);
      if (columnTitle == null) {
        break missingId;
      }

      // The root is stored as given, without a cast, so any View type works as the root here.
      return new ViewColumnItemBinding(rootView, columnImage, columnTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
