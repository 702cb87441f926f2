/*
 * Identifies which dialog an EventMessage asks for. The cases are confirmations and selections, a
 * set of error cases including a catch-all unknown, an unsupported-connection case and two quit
 * cases.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities;

public enum DialogEvent {
    CONFIRM_EDIT_FINISH,
    AREA_SELECT,
    UNIT_SELECT,

    ERROR_INVALID_LABEL_LENGTH,
    ERROR_COMMUNICATION,
    ERROR_TEMPLATE_NOT_AVAILABLE,
    ERROR_MEMORY,
    ERROR_STORAGE_FULL,
    ERROR_OBJ_NOT_FIT,
    ERROR_SAVE_FAILURE,
    ERROR_NOT_INSERTED_OBJ,
    ERROR_DISABLE_SAVE,
    ERROR_LOADING_FAILED,
    ERROR_NOT_SUPPORTED_OBJ,

    ERROR_UNKNOWN,

    UNSUPPORTED_CONNECTED,

    QUIT_CUBETAG,
    QUIT_CUBETAG_ERROR
}
