/*
 * Names two kinds of handling after a change: completed, or cleared.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

/** 変更時に行う処理の種類 */
enum class DocumentChangeType {
    /** 処理完了 */
    Done,
    Cleared,
}
