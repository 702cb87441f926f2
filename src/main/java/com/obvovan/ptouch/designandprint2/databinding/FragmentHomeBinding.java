/*
 * Wraps the home layout: a LinearLayout root holding one WebView. inflate creates the view tree
 * and calls bind, which needs only the single homeWebView id and so checks it directly without a
 * labeled block.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentHomeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebView homeWebView;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull WebView homeWebView) {
        this.rootView = rootView;
        this.homeWebView = homeWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if any, only supplies layout params here; attaching happens below when
        // requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id = R.id.homeWebView;
        WebView homeWebView = ViewBindings.findChildViewById(rootView, id);
        if (homeWebView == null) {
            // The message carries the full resource name of homeWebView, not just its numeric id.
            String idName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(idName));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new FragmentHomeBinding((LinearLayout) rootView, homeWebView);
    }
}
