/*
 * Binds the view_list_item_with_image layout, whose root is a ListItemViewWithImage holding a
 * CheckBox, an ImageView and two TextViews, to typed fields. Both inflate overloads hand the
 * inflated root to bind. bind resolves the four children by id in field order and throws on the
 * first one absent. The private constructor means bind is the only source of instances.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.ListItemViewWithImage;

public final class ViewListItemWithImageBinding implements ViewBinding {
  @NonNull
  private final ListItemViewWithImage rootView;

  @NonNull
  public final CheckBox listCheckbox;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView listText;

  @NonNull
  public final TextView productNumberText;

  private ViewListItemWithImageBinding(@NonNull ListItemViewWithImage rootView,
      @NonNull CheckBox listCheckbox, @NonNull ImageView listImage, @NonNull TextView listText,
      @NonNull TextView productNumberText) {
    this.rootView = rootView;
    this.listCheckbox = listCheckbox;
    this.listImage = listImage;
    this.listText = listText;
    this.productNumberText = productNumberText;
  }

  @Override
  @NonNull
  public ListItemViewWithImage getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only supplies layout parameters. Attaching is left to the
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.view_list_item_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemWithImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Lookups go checkbox, image, text, then product number. If, say, list_image and
    // product_number_text were both missing, list_image would be the id reported, because the
    // first failure breaks out.
    missingId: {
      id = R.id.list_checkbox;
      CheckBox listCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (listCheckbox == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.list_text;
      TextView listText = ViewBindings.findChildViewById(rootView, id);
      if (listText == null) {
        break missingId;
      }

      // list_text and product_number_text are both TextViews, so a swapped id in the layout would
      // bind them to each other's views without any error.
      id = R.id.product_number_text;
      TextView productNumberText = ViewBindings.findChildViewById(rootView, id);
      if (productNumberText == null) {
        break missingId;
      }

      // The root must be a ListItemViewWithImage, so binding a plain layout view here throws
      // ClassCastException even when all four children were found.
      return new ViewListItemWithImageBinding((ListItemViewWithImage) rootView, listCheckbox,
          listImage, listText, productNumberText);
    }
    // Maps the failing id back to its resource name so the exception message says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
