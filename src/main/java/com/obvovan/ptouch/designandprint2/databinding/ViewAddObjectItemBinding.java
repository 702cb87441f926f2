/*
 * Binds one item of the add-object layout under a RelativeLayout root, exposing two text views, an
 * image with its container frame, and a badge image. inflate creates the view, attaches it to a
 * parent only when asked, and hands it to bind. bind looks up five ids in a fixed order and builds
 * the binding only when every one is found, so a caller never gets a binding with a missing view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.view_add_object_item
 */
public final class ViewAddObjectItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addItemDesc;

    @NonNull
    public final ImageView addItemImage;

    @NonNull
    public final FrameLayout addItemImageContainer;

    @NonNull
    public final TextView addItemTxt;

    @NonNull
    public final ImageView newBadge;

    private ViewAddObjectItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addItemDesc, @NonNull ImageView addItemImage,
            @NonNull FrameLayout addItemImageContainer, @NonNull TextView addItemTxt,
            @NonNull ImageView newBadge) {
        this.rootView = rootView;
        this.addItemDesc = addItemDesc;
        this.addItemImage = addItemImage;
        this.addItemImageContainer = addItemImageContainer;
        this.addItemTxt = addItemTxt;
        this.newBadge = newBadge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAddObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddObjectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only to shape the root's layout parameters; attaching, if any, follows
        // below so the returned view stays the item root.
        View root = inflater.inflate(R.layout.view_add_object_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddObjectItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // Lookups run desc, image, image container, txt, badge; if for example both image and
        // badge are absent, the error names add_item_image because the block exits at the first
        // failure.
        missingId: {
            id = R.id.add_item_desc;
            TextView addItemDesc = ViewBindings.findChildViewById(rootView, id);
            if (addItemDesc == null) {
                break missingId;
            }

            id = R.id.add_item_image;
            ImageView addItemImage = ViewBindings.findChildViewById(rootView, id);
            if (addItemImage == null) {
                break missingId;
            }

            id = R.id.add_item_image_container;
            // The container and the image are looked up separately, so both must carry their own
            // ids in the layout.
            FrameLayout addItemImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (addItemImageContainer == null) {
                break missingId;
            }

            id = R.id.add_item_txt;
            TextView addItemTxt = ViewBindings.findChildViewById(rootView, id);
            if (addItemTxt == null) {
                break missingId;
            }

            id = R.id.new_badge;
            ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
            if (newBadge == null) {
                break missingId;
            }

            // The five views are passed in the same order as the lookups, matching the
            // constructor's parameter order.
            return new ViewAddObjectItemBinding((RelativeLayout) rootView, addItemDesc,
                    addItemImage, addItemImageContainer, addItemTxt, newBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
