/*
 * Holds typed references to the launcher layout's bottom navigation view and container frame, so
 * callers reach them without their own id lookups. Both inflate overloads end in bind, which
 * checks each required child by id in a fixed order and builds the instance only when all are
 * found. Otherwise it throws with the resource name of the first missing id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.CustomBottomNavView;

/**
 * A view binding class for the layout file R.layout.launcher
 */
public final class LauncherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomBottomNavView bottomNavigationView;

    @NonNull
    public final FrameLayout launcherContainer;

    private LauncherBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomBottomNavView bottomNavigationView,
            @NonNull FrameLayout launcherContainer) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.launcherContainer = launcherContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from it without
        // attaching the view; attaching happens below only when asked.
        View root = inflater.inflate(R.layout.launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LauncherBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block, which skips the constructor and
        // leaves id set to the view that was not found.
        missingId: {
            id = R.id.bottomNavigationView;
            CustomBottomNavView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.launcher_container;
            FrameLayout launcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (launcherContainer == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new LauncherBinding((ConstraintLayout) rootView, bottomNavigationView,
                    launcherContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
