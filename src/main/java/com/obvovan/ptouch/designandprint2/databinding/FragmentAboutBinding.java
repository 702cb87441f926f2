/*
 * Binds the fragment_about layout: a logo ImageView and a text view under a RelativeLayout root.
 * inflate builds the tree and calls bind. bind finds both children in order and wraps them. If
 * either is missing, bind throws NullPointerException naming that ID.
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

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView aboutLogoImageView;

    @NonNull
    public final TextView aboutTextView;

    private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutLogoImageView,
                                 @NonNull TextView aboutTextView) {
        this.rootView = rootView;
        this.aboutLogoImageView = aboutLogoImageView;
        this.aboutTextView = aboutTextView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates without attaching, so the result is the layout root. The parent, if given, is
        // used only to resolve layout parameters until addView below.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        // When this is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // Holds the ID being searched for, so the error message after a break names the missing
        // view.
        int id;
        missingId: {
            id = R.id.about_logo_image_view;
            // The logo is checked first. If both views are absent, only about_logo_image_view is
            // reported.
            ImageView aboutLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (aboutLogoImageView == null) {
                break missingId;
            }

            id = R.id.about_text_view;
            TextView aboutTextView = ViewBindings.findChildViewById(rootView, id);
            if (aboutTextView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the layout's root is a RelativeLayout.
            return new FragmentAboutBinding((RelativeLayout) rootView, aboutLogoImageView, aboutTextView);
        }
        // Builds the readable package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
