/*
 * Binds the activity_region_setting layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds an image, a button and two text views under the root and
 * stores them, with the root, in final fields. If any of the four is absent, bind throws an
 * exception naming the first missing ID, so callers never receive a partly filled object.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ActivityRegionSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView areaImage;

    @NonNull
    public final Button selectAreaButton;

    @NonNull
    public final TextView selectAreaDescription;

    @NonNull
    public final TextView selectAreaTitle;

    private ActivityRegionSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView areaImage,
                                         @NonNull Button selectAreaButton, @NonNull TextView selectAreaDescription,
                                         @NonNull TextView selectAreaTitle) {
        this.rootView = rootView;
        this.areaImage = areaImage;
        this.selectAreaButton = selectAreaButton;
        this.selectAreaDescription = selectAreaDescription;
        this.selectAreaTitle = selectAreaTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root-level layout_ attributes are not resolved
        // against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is always false here. The parent is still passed, so the root gets layout
        // parameters fitting that parent. The add is done by hand below, so the method returns the
        // layout's own root, not the parent.
        View root = inflater.inflate(R.layout.activity_region_setting, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegionSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order listed, and the first one that returns null breaks out before
        // the constructor. For example, if area_image is found but select_area_button is not, id
        // still holds R.id.select_area_button when the message is built.
        missingId: {
            id = R.id.area_image;
            ImageView areaImage = ViewBindings.findChildViewById(rootView, id);
            if (areaImage == null) {
                break missingId;
            }

            id = R.id.select_area_button;
            Button selectAreaButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAreaButton == null) {
                break missingId;
            }

            id = R.id.select_area_description;
            TextView selectAreaDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectAreaDescription == null) {
                break missingId;
            }

            id = R.id.select_area_title;
            TextView selectAreaTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectAreaTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException.
            return new ActivityRegionSettingBinding((RelativeLayout) rootView, areaImage, selectAreaButton,
                    selectAreaDescription, selectAreaTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
