/*
 * Enumerates the kinds of save failure the edit bar distinguishes.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

enum class SaveErrorType {
    OutOfFileCount, DuplicateFileName, Unknown
}
