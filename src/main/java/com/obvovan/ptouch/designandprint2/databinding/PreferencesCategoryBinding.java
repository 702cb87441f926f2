/*
 * Binds the preference category layout, whose root is itself the title text view, so no child
 * lookup is needed. bind checks for null, casts the root, and stores the same object as both root
 * and title.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.preferences_category
 */
public final class PreferencesCategoryBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private PreferencesCategoryBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferencesCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferencesCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preferences_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferencesCategoryBinding bind(@NonNull View rootView) {
        // This check is needed because casting null succeeds; without it a null root would be
        // stored silently.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // title and rootView are the same object, and a root that is not a TextView fails this
        // cast with a ClassCastException.
        TextView title = (TextView) rootView;

        return new PreferencesCategoryBinding((TextView) rootView, title);
    }
}
