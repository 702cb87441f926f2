/*
 * Exposes the tape settings check layout's title and message text views under a LinearLayout root.
 * The views are created by inflate and resolved by bind, which looks up the message view first and
 * then the title. The instance is built only if both exist, and the error for a missing one names
 * its resource.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.print_setting_check_tape
 */
public final class PrintSettingCheckTapeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView printSettingsTapeSettingsMessageKey;

    @NonNull
    public final TextView printSettingsTapeSettingsTitleKey;

    private PrintSettingCheckTapeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView printSettingsTapeSettingsMessageKey,
            @NonNull TextView printSettingsTapeSettingsTitleKey) {
        this.rootView = rootView;
        this.printSettingsTapeSettingsMessageKey = printSettingsTapeSettingsMessageKey;
        this.printSettingsTapeSettingsTitleKey = printSettingsTapeSettingsTitleKey;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintSettingCheckTapeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root's XML layout attributes are not
        // applied until a parent gives it parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrintSettingCheckTapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here, so the returned view is the layout root, which bind
        // then casts to LinearLayout.
        View root = inflater.inflate(R.layout.print_setting_check_tape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrintSettingCheckTapeBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.print_settings_tape_settings_message_key;
            TextView printSettingsTapeSettingsMessageKey = ViewBindings.findChildViewById(rootView, id);
            // If the message view is absent, bind stops here and reports that id without checking
            // for the title.
            if (printSettingsTapeSettingsMessageKey == null) {
                break missingId;
            }

            id = R.id.print_settings_tape_settings_title_key;
            TextView printSettingsTapeSettingsTitleKey = ViewBindings.findChildViewById(rootView, id);
            if (printSettingsTapeSettingsTitleKey == null) {
                break missingId;
            }

            // Both fields are final and set once in the constructor, so a binding always refers to
            // the views found in this call.
            return new PrintSettingCheckTapeBinding((LinearLayout) rootView,
                    printSettingsTapeSettingsMessageKey, printSettingsTapeSettingsTitleKey);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
