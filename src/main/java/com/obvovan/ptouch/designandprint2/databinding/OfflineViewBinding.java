/*
 * Wraps the offline layout, whose only bound child is a reload image button under a
 * ConstraintLayout root. inflate builds the view, attaches it to a parent only on request, and
 * hands it to bind. bind fails with the button's resource name if the layout holds no view with
 * that id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.offline_view
 */
public final class OfflineViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton reloadButton;

    private OfflineViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton reloadButton) {
        this.rootView = rootView;
        this.reloadButton = reloadButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfflineViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfflineViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.offline_view, parent, false);
        // attachToParent true requires a non-null parent, since the view is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfflineViewBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.reload_button;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, so the button may sit at any depth below the root.
            ImageButton reloadButton = ViewBindings.findChildViewById(rootView, id);
            if (reloadButton == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout fails this cast with a
            // ClassCastException.
            return new OfflineViewBinding((ConstraintLayout) rootView, reloadButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
