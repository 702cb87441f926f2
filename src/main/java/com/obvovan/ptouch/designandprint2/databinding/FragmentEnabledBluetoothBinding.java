/*
 * Wraps the Bluetooth-enable layout, rooted at a LinearLayout, with a text, an enable button, two
 * images and two connect layouts. Both inflate overloads build the view tree and call bind. bind
 * finds six required views by id in order and throws NullPointerException naming the first one
 * absent, so each field of a returned binding holds a view that was found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentEnabledBluetoothBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView EnabledBluetoothText;
    @NonNull
    public final Button buttonEnabledBt;
    @NonNull
    public final ImageView imageAuraBluetoothConnect;
    @NonNull
    public final ImageView imageBluetoothConnect;
    @NonNull
    public final LinearLayout layoutAuraConnect;
    @NonNull
    public final LinearLayout layoutConnect;

    private FragmentEnabledBluetoothBinding(@NonNull LinearLayout rootView,
            @NonNull TextView EnabledBluetoothText, @NonNull Button buttonEnabledBt,
            @NonNull ImageView imageAuraBluetoothConnect, @NonNull ImageView imageBluetoothConnect,
            @NonNull LinearLayout layoutAuraConnect, @NonNull LinearLayout layoutConnect) {
        this.rootView = rootView;
        this.EnabledBluetoothText = EnabledBluetoothText;
        this.buttonEnabledBt = buttonEnabledBt;
        this.imageAuraBluetoothConnect = imageAuraBluetoothConnect;
        this.imageBluetoothConnect = imageBluetoothConnect;
        this.layoutAuraConnect = layoutAuraConnect;
        this.layoutConnect = layoutConnect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnabledBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnabledBluetoothBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when parent is present; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.fragment_enabled_bluetooth, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnabledBluetoothBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Order matters only for the error, since the first id that fails to resolve is the
            // one reported. For example, a layout lacking both button_enabled_bt and
            // layout_connect reports button_enabled_bt.
            id = R.id.EnabledBluetoothText;
            TextView EnabledBluetoothText = ViewBindings.findChildViewById(rootView, id);
            if (EnabledBluetoothText == null) {
                break missingId;
            }

            id = R.id.button_enabled_bt;
            // If the view with this id is not a Button, the assignment throws ClassCastException
            // instead of reaching the null check.
            Button buttonEnabledBt = ViewBindings.findChildViewById(rootView, id);
            if (buttonEnabledBt == null) {
                break missingId;
            }

            id = R.id.image_aura_bluetooth_connect;
            ImageView imageAuraBluetoothConnect = ViewBindings.findChildViewById(rootView, id);
            if (imageAuraBluetoothConnect == null) {
                break missingId;
            }

            id = R.id.image_bluetooth_connect;
            ImageView imageBluetoothConnect = ViewBindings.findChildViewById(rootView, id);
            if (imageBluetoothConnect == null) {
                break missingId;
            }

            id = R.id.layout_aura_connect;
            LinearLayout layoutAuraConnect = ViewBindings.findChildViewById(rootView, id);
            if (layoutAuraConnect == null) {
                break missingId;
            }

            id = R.id.layout_connect;
            LinearLayout layoutConnect = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnect == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentEnabledBluetoothBinding((LinearLayout) rootView,
                    EnabledBluetoothText, buttonEnabledBt, imageAuraBluetoothConnect,
                    imageBluetoothConnect, layoutAuraConnect, layoutConnect);
        }
        // id still holds the failed view's id, and getResourceName turns it into the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
