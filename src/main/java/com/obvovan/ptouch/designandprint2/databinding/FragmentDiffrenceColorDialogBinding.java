/*
 * Wraps the difference-color dialog layout, rooted at a LinearLayout, exposing its checkbox and
 * its message text view. inflate builds the view tree and delegates to bind, which requires both
 * children by id and throws NullPointerException naming the first one that is missing.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentDiffrenceColorDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView messageRecognized;

    private FragmentDiffrenceColorDialogBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox, @NonNull TextView messageRecognized) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.messageRecognized = messageRecognized;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiffrenceColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so a caller that needs layout params from
        // a container should use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiffrenceColorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diffrence_color_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiffrenceColorDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.checkBox;
            // If a view with this id exists but is of another class, the assignment throws
            // ClassCastException instead of returning null.
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.messageRecognized;
            TextView messageRecognized = ViewBindings.findChildViewById(rootView, id);
            if (messageRecognized == null) {
                break missingId;
            }

            return new FragmentDiffrenceColorDialogBinding((LinearLayout) rootView, checkBox,
                    messageRecognized);
        }
        // Reached only through a break. id then holds R.id.checkBox or R.id.messageRecognized,
        // whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
