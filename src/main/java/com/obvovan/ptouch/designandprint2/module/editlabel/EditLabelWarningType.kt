/*
 * Lists the warnings the label editor can raise. Each pairs a string resource with whether it is
 * shown as a toast, and the presenter queues it through the router's alert queue.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import com.obvovan.ptouch.designandprint2.R

enum class EditLabelWarningType(val messageResId: Int, val isToast: Boolean) {
    LabelLayoutForcedAdaption(R.string.message_share_layout_adjusted, false),
    LabelWidthForcedChange(R.string.disable_tape_width, false),
    LabelLengthForcedChange(R.string.message_label_length_changed, false),
    LabelAppearanceForcedChange(R.string.disable_tape_color, false),
    FrameForcedDelete(R.string.error_frame_unsupported, true),
    SavedFileCountLimit(R.string.error_disable_save, true),
    // Aura未接続状態でbarcodeが含まれているlbxを開いた時のエラー
    LbxContainsBarcode(R.string.unsupport_object_delete_message, false)
}
