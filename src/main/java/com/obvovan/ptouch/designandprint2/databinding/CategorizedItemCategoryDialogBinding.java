/*
 * Binds the categorized_item_category_dialog layout. Its LinearLayout root is exposed twice, as
 * the hidden root and as categorizedItemCategoryDialogRoot. The category list is held as a nested
 * SingleChoiceListviewBinding instead of a raw view. inflate builds the tree and passes it to
 * bind. bind casts the root, finds the list by ID, and builds the nested binding from it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class CategorizedItemCategoryDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout categorizedItemCategoryDialogRoot;

    @NonNull
    public final SingleChoiceListviewBinding categorizedItemCategoryList;

    private CategorizedItemCategoryDialogBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout categorizedItemCategoryDialogRoot,
                                                 @NonNull SingleChoiceListviewBinding categorizedItemCategoryList) {
        this.rootView = rootView;
        this.categorizedItemCategoryDialogRoot = categorizedItemCategoryDialogRoot;
        this.categorizedItemCategoryList = categorizedItemCategoryList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorizedItemCategoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategorizedItemCategoryDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. The root is attached by addView
        // afterwards, so the binding always wraps the layout's root.
        View root = inflater.inflate(R.layout.categorized_item_category_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorizedItemCategoryDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The dialog root field is the root view itself, cast rather than looked up. So this
            // field and getRoot return the same object, and the cast fails if the root is not a
            // LinearLayout.
            LinearLayout categorizedItemCategoryDialogRoot = (LinearLayout) rootView;

            id = R.id.categorized_item_category_list;
            // Typed as a plain View because only its ID is checked here. The typed access comes
            // from the nested binding built from it.
            View categorizedItemCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (categorizedItemCategoryList == null) {
                break missingId;
            }
            // The found view becomes the root of a SingleChoiceListviewBinding, which does its own
            // lookups inside the list. This object exposes only that nested binding, not the raw
            // view.
            SingleChoiceListviewBinding binding_categorizedItemCategoryList = SingleChoiceListviewBinding.bind(categorizedItemCategoryList);

            return new CategorizedItemCategoryDialogBinding((LinearLayout) rootView, categorizedItemCategoryDialogRoot,
                    binding_categorizedItemCategoryList);
        }
        // Only the list lookup can break out of the block, so the message can only name
        // categorized_item_category_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
