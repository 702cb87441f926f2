/*
 * Gives typed access to the view_cubetag_item layout: a RelativeLayout root holding an ImageView
 * and a TextView. inflate builds the tree without attaching it, adds it to a parent only when
 * asked, and calls bind. bind finds the image and then the text by id, throws at the first one
 * missing, and casts the root only when it builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewCubetagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cubetagItemImage;

  @NonNull
  public final TextView cubetagItemTxt;

  private ViewCubetagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cubetagItemImage, @NonNull TextView cubetagItemTxt) {
    this.rootView = rootView;
    this.cubetagItemImage = cubetagItemImage;
    this.cubetagItemTxt = cubetagItemTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCubetagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout_ attributes are
    // ignored and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCubetagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it next.
    View root = inflater.inflate(R.layout.view_cubetag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCubetagItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The image is checked before the text. If the image is present and the text is not, id
      // holds R.id.cubetag_item_txt and the message ends in id/cubetag_item_txt.
      id = R.id.cubetag_item_image;
      ImageView cubetagItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cubetagItemImage == null) {
        break missingId;
      }

      id = R.id.cubetag_item_txt;
      TextView cubetagItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (cubetagItemTxt == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException, not as the missing-view error.
      return new ViewCubetagItemBinding((RelativeLayout) rootView, cubetagItemImage, cubetagItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
