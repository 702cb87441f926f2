/*
 * Gives the two reasons a text scan can fail, each tied to a message string.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import com.obvovan.ptouch.designandprint2.R

/**
 * Why a text scan gave no text; the router shows messageResId as a toast.
 */
enum class InputTextInteractionError(val messageResId: Int) {
    NoDetection(R.string.error_ocr_failed),
    NetworkConnection(R.string.error_ocr_offline)
}
