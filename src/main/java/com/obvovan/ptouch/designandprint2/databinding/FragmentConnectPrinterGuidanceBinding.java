/*
 * Wraps the connect-printer guidance layout, whose root is a LinearLayout, and holds references to
 * its three guidance text views and its toolbar. Both inflate overloads build the view tree and
 * end in bind; callers that already have an inflated root can call bind directly. bind looks up
 * each required view by id in a fixed order and throws on the first one that is absent, so a
 * returned binding has every field set.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentConnectPrinterGuidanceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView auraGuidanceText1;
    @NonNull
    public final TextView auraGuidanceText2;
    @NonNull
    public final TextView auraGuidanceText3;
    @NonNull
    public final Toolbar guidanceViewToolbar;

    private FragmentConnectPrinterGuidanceBinding(@NonNull LinearLayout rootView, @NonNull TextView auraGuidanceText1, @NonNull TextView auraGuidanceText2, @NonNull TextView auraGuidanceText3, @NonNull Toolbar guidanceViewToolbar) {
        this.rootView = rootView;
        this.auraGuidanceText1 = auraGuidanceText1;
        this.auraGuidanceText2 = auraGuidanceText2;
        this.auraGuidanceText3 = auraGuidanceText3;
        this.guidanceViewToolbar = guidanceViewToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectPrinterGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectPrinterGuidanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params for the root from it, while false
        // keeps the root detached; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_connect_printer_guidance, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectPrinterGuidanceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The block only ends early through a break, because a full match returns from inside it.
        // The lines after it therefore run only when a view is missing, and id still holds that
        // view's id.
        missingId: {
            id = R.id.aura_guidance_text1;
            TextView auraGuidanceText1 = ViewBindings.findChildViewById(rootView, id);
            if (auraGuidanceText1 == null) {
                break missingId;
            }

            id = R.id.aura_guidance_text2;
            TextView auraGuidanceText2 = ViewBindings.findChildViewById(rootView, id);
            if (auraGuidanceText2 == null) {
                break missingId;
            }

            id = R.id.aura_guidance_text3;
            TextView auraGuidanceText3 = ViewBindings.findChildViewById(rootView, id);
            if (auraGuidanceText3 == null) {
                break missingId;
            }

            id = R.id.guidance_view_toolbar;
            Toolbar guidanceViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (guidanceViewToolbar == null) {
                break missingId;
            }

            return new FragmentConnectPrinterGuidanceBinding((LinearLayout) rootView,
                    auraGuidanceText1, auraGuidanceText2, auraGuidanceText3, guidanceViewToolbar);
        }
        // For example, if only the second text view is missing, id is R.id.aura_guidance_text2
        // here, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
