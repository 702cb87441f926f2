/*
 * Callback for a dialog's positive or negative answer, with DialogKind telling the receiver which
 * dialog was answered.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public interface DialogNotification {
    void notifyPositiveEvent(DialogKind kind);

    void notifyNegativeEvent(DialogKind kind);

    enum DialogKind {
        DIFFERENCE_WIDTH,
        DIFFERENCE_COLOR,
        CONFIRM_PRINT,
        ERROR
    }
}
