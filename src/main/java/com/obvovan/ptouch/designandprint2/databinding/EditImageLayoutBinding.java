/*
 * Binds the edit_image_layout layout: a title bar container, a cancel image, a done text view, a
 * title text view and a CropImageView, all under a LinearLayout root. inflate builds the tree and
 * passes the root to bind. bind looks up the five children in order and stores them in final
 * fields. bind throws NullPointerException naming the first ID that has no matching view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.CropImageView;

public final class EditImageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout containerTitle;

    @NonNull
    public final ImageView cropCancelButton;

    @NonNull
    public final TextView cropDoneButton;

    @NonNull
    public final TextView cropViewTitle;

    @NonNull
    public final CropImageView editImageCropView;

    private EditImageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout containerTitle,
                                   @NonNull ImageView cropCancelButton, @NonNull TextView cropDoneButton,
                                   @NonNull TextView cropViewTitle, @NonNull CropImageView editImageCropView) {
        this.rootView = rootView;
        this.containerTitle = containerTitle;
        this.cropCancelButton = cropCancelButton;
        this.cropDoneButton = cropDoneButton;
        this.cropViewTitle = cropViewTitle;
        this.editImageCropView = editImageCropView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed only for layout parameters. Adding to the parent is done by
        // addView, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.edit_image_layout, parent, false);
        // attachToParent set to true with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditImageLayoutBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress, so a break leaves the ID of the missing view behind for
        // the message.
        int id;
        missingId: {
            // Order decides which ID is reported. For example, with container_title present and
            // crop_done_button absent, the block exits at the third lookup and the message names
            // crop_done_button, even if later views are also absent.
            id = R.id.container_title;
            ConstraintLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerTitle == null) {
                break missingId;
            }

            id = R.id.crop_cancel_button;
            // The cancel control is bound as an ImageView and the done control as a TextView. Code
            // handling clicks must use those types, not Button.
            ImageView cropCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cropCancelButton == null) {
                break missingId;
            }

            id = R.id.crop_done_button;
            TextView cropDoneButton = ViewBindings.findChildViewById(rootView, id);
            if (cropDoneButton == null) {
                break missingId;
            }

            id = R.id.crop_view_title;
            TextView cropViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (cropViewTitle == null) {
                break missingId;
            }

            id = R.id.edit_image_crop_view;
            // CropImageView is the app's own view class. A view with this ID of another class
            // throws ClassCastException here rather than being reported as missing.
            CropImageView editImageCropView = ViewBindings.findChildViewById(rootView, id);
            if (editImageCropView == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root must be a LinearLayout for the
            // cast to succeed.
            return new EditImageLayoutBinding((LinearLayout) rootView, containerTitle, cropCancelButton,
                    cropDoneButton, cropViewTitle, editImageCropView);
        }
        // The resource name of the last attempted ID makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
