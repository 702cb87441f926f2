/*
 * Binds the date_spinner_item layout, whose root is a single TextView with no children. bind wraps
 * that view as both the root and the text1 field, so the two always refer to the same object.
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

public final class DateSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private DateSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DateSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout parameters; attaching happens separately so that the TextView
        // itself is returned to bind.
        View root = inflater.inflate(R.layout.date_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateSpinnerItemBinding bind(@NonNull View rootView) {
        // There is no child lookup here to fail on a null root, so the root is checked explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting instead of looking up: text1 is the root, and a root that is not a TextView
        // throws ClassCastException.
        TextView text1 = (TextView) rootView;
        return new DateSpinnerItemBinding((TextView) rootView, text1);
    }
}
