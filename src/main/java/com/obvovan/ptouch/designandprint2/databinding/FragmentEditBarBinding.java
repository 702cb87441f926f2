/*
 * Wraps the edit bar layout, rooted at a ConstraintLayout, which holds the settings pager, its
 * page indicator, left and right scroll buttons, the label-setting layout and an included print
 * button container. The inflate overloads produce the view tree and pass it to bind, which
 * resolves six required ids in order and stops at the first absent one. The print button container
 * is exposed as its own ViewPrintContainerBinding, built from the view found here, rather than as
 * a raw view.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.CirclePageIndicator;

public final class FragmentEditBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView buttonSettingScrollLeft;
    @NonNull
    public final ImageView buttonSettingScrollRight;
    @NonNull
    public final ConstraintLayout labelSettingLayout;
    @NonNull
    public final CirclePageIndicator labelSettingPageIndicator;
    /**
     * Binding of an included layout, whose root is the view found under print_button_container.
     */
    @NonNull
    public final ViewPrintContainerBinding printButtonContainer;
    @NonNull
    public final ViewPager settingPager;

    private FragmentEditBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView buttonSettingScrollLeft,
            @NonNull ImageView buttonSettingScrollRight,
            @NonNull ConstraintLayout labelSettingLayout,
            @NonNull CirclePageIndicator labelSettingPageIndicator,
            @NonNull ViewPrintContainerBinding printButtonContainer,
            @NonNull ViewPager settingPager) {
        this.rootView = rootView;
        this.buttonSettingScrollLeft = buttonSettingScrollLeft;
        this.buttonSettingScrollRight = buttonSettingScrollRight;
        this.labelSettingLayout = labelSettingLayout;
        this.labelSettingPageIndicator = labelSettingPageIndicator;
        this.printButtonContainer = printButtonContainer;
        this.settingPager = settingPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form without a parent: the root is not attached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the new root out of parent even when one is given; attaching happens only
        // through the addView below.
        View root = inflater.inflate(R.layout.fragment_edit_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, so a layout missing several of these views reports only
            // the first. For example, button_setting_scroll_left is reported before setting_pager.
            id = R.id.button_setting_scroll_left;
            ImageView buttonSettingScrollLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettingScrollLeft == null) {
                break missingId;
            }

            id = R.id.button_setting_scroll_right;
            ImageView buttonSettingScrollRight = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettingScrollRight == null) {
                break missingId;
            }

            id = R.id.label_setting_layout;
            ConstraintLayout labelSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelSettingLayout == null) {
                break missingId;
            }

            id = R.id.label_setting_page_indicator;
            CirclePageIndicator labelSettingPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (labelSettingPageIndicator == null) {
                break missingId;
            }

            id = R.id.print_button_container;
            // Found as a plain View, because only the nested binding needs its concrete type.
            View printButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (printButtonContainer == null) {
                break missingId;
            }
            // The nested bind runs before setting_pager is checked, so an error inside the
            // included layout is raised even when setting_pager is also missing.
            ViewPrintContainerBinding binding_printButtonContainer = ViewPrintContainerBinding.bind(printButtonContainer);

            id = R.id.setting_pager;
            ViewPager settingPager = ViewBindings.findChildViewById(rootView, id);
            if (settingPager == null) {
                break missingId;
            }

            // Throws ClassCastException here if the layout root is not a ConstraintLayout.
            return new FragmentEditBarBinding((ConstraintLayout) rootView, buttonSettingScrollLeft,
                    buttonSettingScrollRight, labelSettingLayout, labelSettingPageIndicator,
                    binding_printButtonContainer, settingPager);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
