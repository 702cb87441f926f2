/*
 * Wraps the connected web app layout, rooted at a ConstraintLayout, with a WebView and an included
 * offline message layout. The inflate overloads create the view tree and pass it to bind, which
 * resolves both children by id and throws NullPointerException naming the first one that is
 * absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentConnectedWebAppBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final OfflineViewBinding offlineMessageView;
    @NonNull
    public final WebView webView;

    private FragmentConnectedWebAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull OfflineViewBinding offlineMessageView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.offlineMessageView = offlineMessageView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectedWebAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectedWebAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_connected_web_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectedWebAppBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.offline_message_view;
            View offlineMessageView = ViewBindings.findChildViewById(rootView, id);
            if (offlineMessageView == null) {
                break missingId;
            }
            // The offline view is an included layout, so its own binding is built from the found
            // view before the web view is looked up; any exception from that nested bind
            // propagates from here.
            OfflineViewBinding binding_offlineMessageView = OfflineViewBinding.bind(offlineMessageView);

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentConnectedWebAppBinding((ConstraintLayout) rootView, binding_offlineMessageView, webView);
        }
        // If only the web view is absent, id is R.id.webView at this point, since each lookup
        // assigns id before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
