/*
 * Event message that carries a prompt text, a collection of strings to list, a dialog event code
 * and a selected index; only the index can change after construction, through setSelectedIndex.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

import java.util.Collection;

public class ListEventMessage extends EventMessage {

    private String mMessage;
    private Collection<String> mCollection;
    private int mSelectedIndex;
    private DialogEvent mDialogEvent;

    public ListEventMessage(String message, Collection<String> collectionFileNames, DialogEvent dialogEventCode, int selectedIndex) {
        this.mMessage = message;
        // Keeps the caller's collection by reference, so later changes to it show through
        // getCollection.
        this.mCollection = collectionFileNames;
        this.mSelectedIndex = selectedIndex;
        this.mDialogEvent = dialogEventCode;
    }

    public String getMessage() {
        return this.mMessage;
    }

    public Collection<String> getCollection() {
        return this.mCollection;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    @Override
    public DialogEvent getDialogEvent() {
        return this.mDialogEvent;
    }
}
