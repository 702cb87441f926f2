/*
 * Binds the end_fragment_license layout, whose root is a ScrollView. bind wraps that single view
 * as both the root and the scrollView1 field, with no child lookups.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

public final class EndFragmentLicenseBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ScrollView scrollView1;

    private EndFragmentLicenseBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView1) {
        this.rootView = rootView;
        this.scrollView1 = scrollView1;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EndFragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndFragmentLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only shapes layout parameters. Attaching is a separate, optional addView.
        View root = inflater.inflate(R.layout.end_fragment_license, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EndFragmentLicenseBinding bind(@NonNull View rootView) {
        // An explicit check is needed because no child lookup would otherwise fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // scrollView1 is the root cast, so it and getRoot are the same object. A non-ScrollView
        // root throws ClassCastException.
        ScrollView scrollView1 = (ScrollView) rootView;
        return new EndFragmentLicenseBinding((ScrollView) rootView, scrollView1);
    }
}
