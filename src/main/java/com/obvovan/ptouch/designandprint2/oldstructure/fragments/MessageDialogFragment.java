/*
 * Shows one of four kinds of alert dialog, chosen by the runtime type of the EventMessage given to
 * newInstance, and reports button presses and list picks back to the host. newInstance stores the
 * message in the fragment arguments, onCreate reads it back into mMessage, and onCreateDialog
 * picks the builder method by type. onAttach takes the host context as the listener when it
 * implements the interaction interface, and onDetach clears it, so every click handler checks for
 * null before forwarding. onStart widens list dialogs once the dialog exists.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ConfirmEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.EventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ListEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.SelectEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.TextOnlyEventMessage;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.views.adapters.ListDialogAdapterBuilder;

/**
 * Dialog.
 */

public class MessageDialogFragment extends DialogFragment {
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key for the message to
     * be read back.
     */
    private static final String ARG_EVENT_MESSAGE = "message";

    /**
     * Set in onCreate from the arguments; stays null when no arguments were given, and
     * onCreateDialog then throws.
     */
    private EventMessage mMessage;            ///< Dialog message type.
    /**
     * Fraction of screen width used for list dialogs; for example, a 1080 px wide screen gives
     * 1080 * 0.9 = 972 px.
     */
    private static final float ListDialogWidthPercent = 0.9f;    ///< Single choice Dialog width percent.

    /** Fragment interaction interface */
    public interface MessageDialogFragmentInteractionInterface {
        /**
         * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, as passed by the button
         * handlers below.
         */
        void onClickedDialogButton(DialogEvent event, int which);
        /**
         * which is the zero-based position of the tapped row in the list.
         */
        void onClickedListItem(DialogEvent event, int which);
    }

    /** Fragment interaction interface instance. (Activity class instance) */
    MessageDialogFragmentInteractionInterface mListener;

    /**
     * Create instance with argument.
     * @param message EventMessage.
     * @return MessageDialogFragment.
     */
    public static MessageDialogFragment newInstance(EventMessage message) {
        // The message goes into the arguments Bundle, so it must be Serializable, and it is there
        // again when the system recreates the fragment.
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @see androidx.fragment.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the window exists when the width is set below; only
        // list dialogs get the fixed width and the others keep the default size.
        super.onStart();

        // If Dialog has list, adjust width.
        if (mMessage instanceof ListEventMessage) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Holds a width in pixels, 90 percent of the screen width, truncated to int on the
                // next line.
                float density = metrics.widthPixels * ListDialogWidthPercent;
                getDialog().getWindow().setLayout((int) density, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * @see androidx.fragment.app.Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When BrPrintLabelApp.isOverTarget33() is true, the class-typed getSerializable
            // overload is used; otherwise the untyped call with a cast.
            if(BrPrintLabelApp.isOverTarget33()) {
                mMessage = getArguments().getSerializable(ARG_EVENT_MESSAGE, EventMessage.class);
            }else{
                mMessage = (EventMessage) getArguments().getSerializable(ARG_EVENT_MESSAGE);
            }
        }
    }

    /**
     * @see DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of the instanceof checks decides the dialog kind; if one message class extends
        // another, the earlier branch wins.
        if (mMessage instanceof TextOnlyEventMessage) {
            return createTextOnlyDialogInstance();

        } else if (mMessage instanceof SelectEventMessage) {
            return createSelectEventDialogInstance();

        } else if (mMessage instanceof ConfirmEventMessage) {
            return createConfirmEventDialogInstance();

        } else if (mMessage instanceof ListEventMessage) {
            return createListDialogInstance();

        } else {
            // Reached when mMessage is null, because no arguments were set, or is of a type not
            // handled above.
            throw new RuntimeException(this.getClass().toString() + " must set valid message");
        }
    }

    /**
     * Create confirm event message dialog with message, OK button.
     * @return Dialog.
     */
    private Dialog createConfirmEventDialogInstance() {
        final ConfirmEventMessage message = (ConfirmEventMessage) mMessage;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message.getMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clicks that come after onDetach, or from a host that does not implement
                        // the interface, are dropped.
                        if (mListener == null) {
                            return;
                        }
                        // AlertDialog buttons close the dialog on their own; the listener only
                        // receives the event and the button id.
                        mListener.onClickedDialogButton(message.getDialogEvent(), DialogInterface.BUTTON_POSITIVE);
                    }
                });
        return builder.create();
    }

    /**
     * Create select event message dialog with message, OK/cancel button.
     * @return Dialog.
     */
    private Dialog createSelectEventDialogInstance() {
        final SelectEventMessage message = (SelectEventMessage) mMessage;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message.getMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener == null) {
                            return;
                        }
                        // Both buttons report the same DialogEvent, so the which value is the only
                        // thing that tells OK from cancel.
                        mListener.onClickedDialogButton(message.getDialogEvent(), DialogInterface.BUTTON_POSITIVE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.onClickedDialogButton(message.getDialogEvent(), DialogInterface.BUTTON_NEGATIVE);
                    }
                });
        return builder.create();
    }

    /**
     * Create text message dialog with only text message, without button.
     * @return Dialog.
     */
    private Dialog createTextOnlyDialogInstance() {
        final TextOnlyEventMessage message = (TextOnlyEventMessage) mMessage;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With no buttons, the dialog closes only through cancelling or being dismissed from code.
        builder.setMessage(message.getMessage());
        return builder.create();
    }

    /**
     * Create list message dialog.
     * @return Dialog.
     */
    private Dialog createListDialogInstance() {
        final FragmentActivity activity = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final ListEventMessage selectEventMessage = (ListEventMessage) mMessage;
        // The message text becomes the title, leaving the body for the inflated list view.
        builder.setTitle(selectEventMessage.getMessage());
        // Inflated with a null parent because the builder sets it as the dialog's content view
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_choice_listview, null);
        ListView listView = view.findViewById(R.id.single_choice_list);
        final ListEventMessage listMessage = (ListEventMessage) mMessage;
        // Set adapter according to the listMessage.
        listView.setAdapter(ListDialogAdapterBuilder.build(activity, listMessage));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener == null) {
                    return;
                }
                // Tapping a row reports its position but does not close the dialog; closing is
                // left to the listener.
                mListener.onClickedListItem(selectEventMessage.getDialogEvent(), position);
            }
        });
        // Checks and scrolls to the stored selection so the current choice is visible on open;
        // getSelectedIndex is used directly as a row position.
        listView.setItemChecked(listMessage.getSelectedIndex(), true);
        listView.setSelection(listMessage.getSelectedIndex());
        builder.setView(view);
        // Cancel only dismisses; unlike the other dialogs, the listener is not told.
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        /* Dismiss when cancel */
                        dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * @see androidx.fragment.app.Fragment#onAttach(Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The mListener == null check keeps a listener that is already set and has not yet been
        // cleared by onDetach.
        if (context instanceof MessageDialogFragmentInteractionInterface && mListener == null) {
            mListener = (MessageDialogFragmentInteractionInterface) context;
        }
    }

    /**
     * @see androidx.fragment.app.Fragment#onDetach
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks arriving after detach do not reach a host that is gone.
        mListener = null;
    }
}
