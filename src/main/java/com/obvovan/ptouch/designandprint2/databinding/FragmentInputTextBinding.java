/*
 * Binds the fragment_input_text layout, whose root is a ConstraintLayout, to typed fields. These
 * cover plain views, such as the OCR and translation buttons and the edit text, and three or four
 * nested bindings for the font, size, style and alignment cells. bind checks every required id in
 * a fixed order and builds each nested cell binding from the view it finds. cell_font_style and
 * scrollView2 may be absent, and their fields are then null. The first missing required id ends
 * bind with a NullPointerException that names it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.EditTextView;

/**
 * A view binding for the fragment_input_text.xml layout file.
 */
public final class FragmentInputTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonOcr;

    @NonNull
    public final Button buttonTranslation;

    /**
     * Not a separate child: bind fills this with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout textBaseLayout;

    @NonNull
    public final EditTextView editText;

    /**
     * Null when the inflated layout has no view with id scrollView2; bind never fails for its
     * absence.
     */
    @Nullable
    public final ScrollView scrollView2;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout fontSetting;

    @NonNull
    public final LinearLayout inputTextButtonContainer;

    @NonNull
    public final LinearLayout inputTextContainer;

    /**
     * Built by ViewSelectedFontCellBinding.bind from the cell_font_select view. That nested bind
     * runs its own checks on the cell's children.
     */
    public final ViewSelectedFontCellBinding cellFontSelect;

    /**
     * Built from the cell_font_size_select view; it is required, so bind stops when that view is
     * missing.
     */
    public final ViewSelectedFontSizeCellBinding cellFontSizeSelect;

    /**
     * Null when no cell_font_style view exists in the layout, so callers must check it before use.
     */
    @Nullable
    public final ViewFontStyleCellBinding cellFontStyle;

    @NonNull
    public final ImageView googleTranslateImageView;

    /**
     * Wraps the text_align_select_group view in its own binding; that view is required.
     */
    @NonNull
    public final ViewFontAlignCellBinding textAlignSelectGroup;

    private FragmentInputTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button buttonOcr,
            @NonNull Button buttonTranslation,
            ViewSelectedFontCellBinding cellFontSelect, ViewSelectedFontSizeCellBinding cellFontSizeSelect,
            @Nullable ViewFontStyleCellBinding cellFontStyle,
            @NonNull View divider,
            @NonNull EditTextView editText,
            @NonNull LinearLayout fontSetting,
            @NonNull ImageView googleTranslateImageView,
            @NonNull LinearLayout inputTextButtonContainer,
            @NonNull LinearLayout inputTextContainer,
            @Nullable ScrollView scrollView2,
            @NonNull ViewFontAlignCellBinding textAlignSelectGroup,
            @NonNull ConstraintLayout textBaseLayout) {
        this.rootView = rootView;
        this.buttonOcr = buttonOcr;
        this.buttonTranslation = buttonTranslation;
        this.cellFontSelect = cellFontSelect;
        this.cellFontSizeSelect = cellFontSizeSelect;
        this.cellFontStyle = cellFontStyle;
        this.divider = divider;
        this.editText = editText;
        this.fontSetting = fontSetting;
        this.googleTranslateImageView = googleTranslateImageView;
        this.inputTextButtonContainer = inputTextButtonContainer;
        this.inputTextContainer = inputTextContainer;
        this.scrollView2 = scrollView2;
        this.textAlignSelectGroup = textAlignSelectGroup;
        this.textBaseLayout = textBaseLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved until the
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInputTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent false makes the inflater return the ConstraintLayout root rather than
        // parent; bind casts that root and would fail with ClassCastException on the parent.
        View root = inflater.inflate(R.layout.fragment_input_text, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInputTextBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block and reports its id below;
        // cell_font_style and scrollView2 are optional.
        int id;
        missingId: {
            id = R.id.button_ocr;
            Button buttonOcr = ViewBindings.findChildViewById(rootView, id);
            if (buttonOcr == null) {
                break missingId;
            }

            id = R.id.button_translation;
            Button buttonTranslation = ViewBindings.findChildViewById(rootView, id);
            if (buttonTranslation == null) {
                break missingId;
            }

            id = R.id.cell_font_select;
            View cellFontSelectView = ViewBindings.findChildViewById(rootView, id);
            if (cellFontSelectView == null) {
                break missingId;
            }

            // Runs only after the null check, so the nested bind always receives a real view. Any
            // failure inside it throws from that binding's own bind.
            ViewSelectedFontCellBinding cellFontSelect = ViewSelectedFontCellBinding.bind(cellFontSelectView);

            id = R.id.cell_font_size_select;
            View cellFontSizeSelectView = ViewBindings.findChildViewById(rootView, id);
            if (cellFontSizeSelectView == null) {
                break missingId;
            }
            ViewSelectedFontSizeCellBinding cellFontSizeSelect = ViewSelectedFontSizeCellBinding.bind(cellFontSizeSelectView);

            // This lookup does not assign id, because it never breaks out of the block. If a later
            // required view is missing, id is set again before the break.
            View cellFontStyleView = ViewBindings.findChildViewById(rootView, R.id.cell_font_style);
            ViewFontStyleCellBinding cellFontStyle = null;
            if (cellFontStyleView != null) {
                cellFontStyle = ViewFontStyleCellBinding.bind(cellFontStyleView);
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditTextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.font_setting;
            LinearLayout fontSetting = ViewBindings.findChildViewById(rootView, id);
            if (fontSetting == null) {
                break missingId;
            }

            id = R.id.google_translate_image_view;
            ImageView googleTranslateImageView = ViewBindings.findChildViewById(rootView, id);
            if (googleTranslateImageView == null) {
                break missingId;
            }

            id = R.id.input_text_button_container;
            LinearLayout inputTextButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputTextButtonContainer == null) {
                break missingId;
            }

            id = R.id.input_text_container;
            LinearLayout inputTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputTextContainer == null) {
                break missingId;
            }

            // Optional like cell_font_style: no check and no change to id, so a null result is
            // stored as is.
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, R.id.scrollView2);

            id = R.id.text_align_select_group;
            View textAlignSelectGroupView = ViewBindings.findChildViewById(rootView, id);
            if (textAlignSelectGroupView == null) {
                break missingId;
            }

            // For example, when every earlier view exists but text_align_select_group does not, id
            // is R.id.text_align_select_group at the break, and that name appears in the
            // exception.
            ViewFontAlignCellBinding textAlignSelectGroup = ViewFontAlignCellBinding.bind(textAlignSelectGroupView);

            // A direct cast of the root. An inflated layout whose root is not a ConstraintLayout
            // throws ClassCastException here instead of the missing-view exception.
            ConstraintLayout textBaseLayout = (ConstraintLayout) rootView;

            return new FragmentInputTextBinding(
                    (ConstraintLayout) rootView,
                    buttonOcr,
                    buttonTranslation,
                    cellFontSelect,
                    cellFontSizeSelect,
                    cellFontStyle,
                    divider,
                    editText,
                    fontSetting,
                    googleTranslateImageView,
                    inputTextButtonContainer,
                    inputTextContainer,
                    scrollView2,
                    textAlignSelectGroup,
                    textBaseLayout
                    );
        }
        // Reached only by a break, so id names the last required lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
