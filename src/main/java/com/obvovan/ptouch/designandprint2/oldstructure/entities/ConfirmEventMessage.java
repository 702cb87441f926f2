/*
 * Event message that pairs a text to show with the DialogEvent that identifies it. Both values are
 * fixed at construction and only read afterwards.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public class ConfirmEventMessage extends EventMessage {
    private String mMessage;
    private DialogEvent mDialogEvent;

    public ConfirmEventMessage(String message, DialogEvent dialogEvent) {
        mMessage = message;
        mDialogEvent = dialogEvent;
    }

    @Override
    public DialogEvent getDialogEvent() {
        return mDialogEvent;
    }

    public String getMessage() {
        return mMessage;
    }
}
