/*
 * Lets a host defer showing dialog fragments until it is resumed. showDialog queues each dialog
 * with its tag, and the queue is drained on the main thread only while the host reports isResumed.
 * A host can call flushQueueIfPossible again when it resumes, to show what was queued meanwhile.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface ErrorDialogPresentable {
    val sourceFragmentManager: FragmentManager?
    val dialogQueue: MutableList<DialogFragmentInfo>

    val isResumed: Boolean

    fun showDialog(dialog: DialogFragment, tag: String) {
        dialogQueue.add(DialogFragmentInfo(dialog, tag))
        flushQueueIfPossible()
    }

    fun flushQueueIfPossible() {
        if (!isResumed) return

        GlobalScope.launch(Dispatchers.Main) {
            // Checked again because the host may have paused between the launch and the moment
            // this coroutine runs.
            if (!isResumed) return@launch
            val fragmentManager = sourceFragmentManager ?: return@launch
            dialogQueue.forEach { info ->
                fragmentManager.executePendingTransactions()

                fragmentManager.findFragmentByTag(info.tag)
                        ?: info.dialog.show(fragmentManager, info.tag)
            }
            // Every entry is dropped, including ones skipped because their tag was already
            // present.
            dialogQueue.clear()
        }
    }

    data class DialogFragmentInfo(
            val dialog: DialogFragment,
            val tag: String
    )
}
