/*
 * Binds the edit_image_crop_image_view layout: an ImageView and a CropOverlayView inside a
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind locates the image
 * first, then the overlay, and stores both. bind throws NullPointerException with the resource
 * name of the first child it cannot find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.CropOverlayView;

public final class EditImageCropImageViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView editCropImageView;

    @NonNull
    public final CropOverlayView editCropOverlayView;

    private EditImageCropImageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView editCropImageView,
                                          @NonNull CropOverlayView editCropOverlayView) {
        this.rootView = rootView;
        this.editCropImageView = editCropImageView;
        this.editCropOverlayView = editCropOverlayView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditImageCropImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditImageCropImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing the parent with attachToRoot false resolves layout parameters without attaching.
        // The optional addView below keeps the returned view as this layout's root.
        View root = inflater.inflate(R.layout.edit_image_crop_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditImageCropImageViewBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out here with id still set to the failed ID, skipping the
        // constructor.
        missingId: {
            id = R.id.edit_crop_image_view;
            ImageView editCropImageView = ViewBindings.findChildViewById(rootView, id);
            if (editCropImageView == null) {
                break missingId;
            }

            id = R.id.edit_crop_overlay_view;
            // findChildViewById returns the found view as CropOverlayView, so a view with this ID
            // of another class throws ClassCastException here instead of returning null.
            CropOverlayView editCropOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (editCropOverlayView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for the cast to succeed.
            return new EditImageCropImageViewBinding((RelativeLayout) rootView, editCropImageView, editCropOverlayView);
        }
        // Gives the package:type/entry name of the missing ID rather than its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
