/*
 * Wraps the edit guidance layout, rooted at a ConstraintLayout, with a content container, an
 * image, a main text and four description texts. The inflate overloads create the view tree and
 * hand the root to bind, which requires seven child ids in a fixed order and throws
 * NullPointerException naming the first one absent. The root appears twice, as rootView behind
 * getRoot and as the public guidanceView field, and both are the same object.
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

public final class FragmentEditGuidanceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout guidanceContentView;
    @NonNull
    public final TextView guidanceDescAdd;
    @NonNull
    public final TextView guidanceDescDelete;
    @NonNull
    public final TextView guidanceDescShift;
    @NonNull
    public final TextView guidanceDescShiftVert;
    @NonNull
    public final ImageView guidanceImage;
    @NonNull
    public final TextView guidanceText;
    /**
     * Not found by a child lookup: bind sets this to the root itself, because findChildViewById
     * searches only the root's descendants.
     */
    @NonNull
    public final ConstraintLayout guidanceView;

    private FragmentEditGuidanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout guidanceContentView, @NonNull TextView guidanceDescAdd,
            @NonNull TextView guidanceDescDelete, @NonNull TextView guidanceDescShift,
            @NonNull TextView guidanceDescShiftVert, @NonNull ImageView guidanceImage,
            @NonNull TextView guidanceText, @NonNull ConstraintLayout guidanceView) {
        this.rootView = rootView;
        this.guidanceContentView = guidanceContentView;
        this.guidanceDescAdd = guidanceDescAdd;
        this.guidanceDescDelete = guidanceDescDelete;
        this.guidanceDescShift = guidanceDescShift;
        this.guidanceDescShiftVert = guidanceDescShiftVert;
        this.guidanceImage = guidanceImage;
        this.guidanceText = guidanceText;
        this.guidanceView = guidanceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditGuidanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only shapes the root's layout params here; attaching waits for the
        // flag check below.
        View root = inflater.inflate(R.layout.fragment_edit_guidance, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditGuidanceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each id is stored before its search, so a break reports that exact view. For
            // example, if guidance_desc_shift is the first absent id, the message names it and the
            // later ids are not checked.
            id = R.id.guidance_content_view;
            LinearLayout guidanceContentView = ViewBindings.findChildViewById(rootView, id);
            if (guidanceContentView == null) {
                break missingId;
            }

            id = R.id.guidance_desc_add;
            TextView guidanceDescAdd = ViewBindings.findChildViewById(rootView, id);
            if (guidanceDescAdd == null) {
                break missingId;
            }

            id = R.id.guidance_desc_delete;
            TextView guidanceDescDelete = ViewBindings.findChildViewById(rootView, id);
            if (guidanceDescDelete == null) {
                break missingId;
            }

            id = R.id.guidance_desc_shift;
            TextView guidanceDescShift = ViewBindings.findChildViewById(rootView, id);
            if (guidanceDescShift == null) {
                break missingId;
            }

            id = R.id.guidance_desc_shift_vert;
            TextView guidanceDescShiftVert = ViewBindings.findChildViewById(rootView, id);
            if (guidanceDescShiftVert == null) {
                break missingId;
            }

            id = R.id.guidance_image;
            ImageView guidanceImage = ViewBindings.findChildViewById(rootView, id);
            if (guidanceImage == null) {
                break missingId;
            }

            id = R.id.guidance_text;
            TextView guidanceText = ViewBindings.findChildViewById(rootView, id);
            if (guidanceText == null) {
                break missingId;
            }

            // Taken from the root rather than searched for. This cast and the one below throw
            // ClassCastException if the root is of another type.
            ConstraintLayout guidanceView = (ConstraintLayout) rootView;

            return new FragmentEditGuidanceBinding((ConstraintLayout) rootView,
                    guidanceContentView, guidanceDescAdd, guidanceDescDelete, guidanceDescShift,
                    guidanceDescShiftVert, guidanceImage, guidanceText, guidanceView);
        }
        // Reached only when a lookup above breaks out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
