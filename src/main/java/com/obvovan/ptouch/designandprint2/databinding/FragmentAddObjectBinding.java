/*
 * Binds the fragment_add_object layout: a ListView of items, a cancel button, and an error cell
 * held as a nested ViewInsertObjectErrorCellBinding, under a LinearLayout root. The root is also
 * exposed as addObjectViewRoot. inflate builds the tree and passes it to bind. bind looks up each
 * child in order, builds the nested binding, and throws NullPointerException naming the first
 * missing ID.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentAddObjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView addItemList;

    @NonNull
    public final LinearLayout addObjectViewRoot;

    @NonNull
    public final Button btnAddCancel;

    @NonNull
    public final ViewInsertObjectErrorCellBinding insertErrText;

    private FragmentAddObjectBinding(@NonNull LinearLayout rootView, @NonNull ListView addItemList,
            @NonNull LinearLayout addObjectViewRoot, @NonNull Button btnAddCancel,
            @NonNull ViewInsertObjectErrorCellBinding insertErrText) {
        this.rootView = rootView;
        this.addItemList = addItemList;
        this.addObjectViewRoot = addObjectViewRoot;
        this.btnAddCancel = btnAddCancel;
        this.insertErrText = insertErrText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddObjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters. The optional addView keeps the return value
        // as this layout's root.
        View root = inflater.inflate(R.layout.fragment_add_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddObjectBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves the failing ID here for the message.
        int id;
        missingId: {
            id = R.id.add_item_list;
            // The list is looked up first. If it and the button are both missing, only
            // add_item_list is reported.
            ListView addItemList = ViewBindings.findChildViewById(rootView, id);
            if (addItemList == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so addObjectViewRoot and getRoot are the
            // same object. The cast runs before the button lookup, so a wrong root type throws
            // ClassCastException before later views are checked.
            LinearLayout addObjectViewRoot = (LinearLayout) rootView;

            id = R.id.btn_add_cancel;
            Button btnAddCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCancel == null) {
                break missingId;
            }

            id = R.id.insert_err_text;
            // Kept as a plain View because it only seeds the nested binding below. The raw view is
            // not stored.
            View insertErrText = ViewBindings.findChildViewById(rootView, id);
            if (insertErrText == null) {
                break missingId;
            }
            // Builds the nested binding whose root is the found view. That binding's own child
            // lookups run here, after this layout's own lookups have all succeeded.
            ViewInsertObjectErrorCellBinding binding_insertErrText = ViewInsertObjectErrorCellBinding.bind(insertErrText);

            return new FragmentAddObjectBinding((LinearLayout) rootView, addItemList, addObjectViewRoot, btnAddCancel,
                    binding_insertErrText);
        }
        // Reached only when add_item_list, btn_add_cancel or insert_err_text is absent. The
        // message gives that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
