/*
 * Binds the categorized_item_category_list_item layout: a checked-state image, an icon image and a
 * name text view under a RelativeLayout root. inflate creates the row's view tree and passes its
 * root to bind. bind looks up the three children in a fixed order and wraps them together. A
 * missing child stops binding with a NullPointerException that names the ID. The two ImageView
 * fields share a type, so code that swaps them still compiles but shows the wrong image.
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

public final class CategorizedItemCategoryListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView categorizedItemCategoryCheckedImage;

    @NonNull
    public final ImageView categorizedItemCategoryIcon;

    @NonNull
    public final TextView categorizedItemCategoryName;

    private CategorizedItemCategoryListItemBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull ImageView categorizedItemCategoryCheckedImage,
                                                   @NonNull ImageView categorizedItemCategoryIcon,
                                                   @NonNull TextView categorizedItemCategoryName) {
        this.rootView = rootView;
        this.categorizedItemCategoryCheckedImage = categorizedItemCategoryCheckedImage;
        this.categorizedItemCategoryIcon = categorizedItemCategoryIcon;
        this.categorizedItemCategoryName = categorizedItemCategoryName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorizedItemCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategorizedItemCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout parameters. With true, the
        // root is also added to the parent, which must then be non-null.
        View root = inflater.inflate(R.layout.categorized_item_category_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorizedItemCategoryListItemBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, which is the one the error path reports.
        int id;
        missingId: {
            // Order matters for diagnostics: with both the checked image and the name missing,
            // only categorized_item_category_checked_image is reported, because the block exits at
            // the first null.
            id = R.id.categorized_item_category_checked_image;
            ImageView categorizedItemCategoryCheckedImage = ViewBindings.findChildViewById(rootView, id);
            if (categorizedItemCategoryCheckedImage == null) {
                break missingId;
            }

            id = R.id.categorized_item_category_icon;
            ImageView categorizedItemCategoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categorizedItemCategoryIcon == null) {
                break missingId;
            }

            id = R.id.categorized_item_category_name;
            TextView categorizedItemCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (categorizedItemCategoryName == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The root must be a RelativeLayout or
            // the cast throws.
            return new CategorizedItemCategoryListItemBinding((RelativeLayout) rootView,
                    categorizedItemCategoryCheckedImage, categorizedItemCategoryIcon, categorizedItemCategoryName);
        }
        // Converts the failing integer ID into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
