/*
 * Binds a layout whose root is itself a ListView, so the single choice list and the root are one
 * object. inflate creates the view and optionally adds it to a parent, and bind checks it for null
 * before casting.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvovan.ptouch.designandprint2.R;

/**
 * A view binding class for the layout file R.layout.single_choice_listview
 */
public final class SingleChoiceListviewBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    @NonNull
    public final ListView singleChoiceList;

    private SingleChoiceListviewBinding(@NonNull ListView rootView,
            @NonNull ListView singleChoiceList) {
        this.rootView = rootView;
        this.singleChoiceList = singleChoiceList;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleChoiceListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleChoiceListviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is the inflated ListView here, since the inflater is told not to attach.
        View root = inflater.inflate(R.layout.single_choice_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleChoiceListviewBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what stops a null root from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type fails this cast with a ClassCastException.
        ListView singleChoiceList = (ListView) rootView;

        return new SingleChoiceListviewBinding((ListView) rootView, singleChoiceList);
    }
}
