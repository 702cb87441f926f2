/*
 * Default methods let an implementer show, retitle and hide a single ProgressDialogFragment, found
 * by its TAG in sourceFragmentManager. Each fragment change is launched in GlobalScope on the main
 * dispatcher. A second show while one exists is ignored, and a hide with no dialog present does
 * nothing.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface ProgressPresentable {
    val progressTitle: String?

    val sourceFragmentManager: FragmentManager?

    fun findProgressFragment(): DialogFragment? {
        return sourceFragmentManager?.findFragmentByTag(ProgressDialogFragment.TAG) as? DialogFragment
    }

    fun showProgressView(completion: (() -> Unit)?) {
        // Returns without calling completion when a dialog already exists.
        if (findProgressFragment() != null) {
            return
        }

        val progressFragment = ProgressDialogFragment.newInstance(progressTitle)
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // Added at once, so a result that comes before the next frame finds it to hide.
            sourceFragmentManager?.let { progressFragment.showNow(it, ProgressDialogFragment.TAG) }
            // Runs even when sourceFragmentManager is null and nothing was shown.
            completion?.invoke()
        }
    }

    fun hideProgressView(completion: (() -> Unit)?) {
        // Completion is not invoked when no dialog is found.
        val progressFragment = findProgressFragment() ?: return

        GlobalScope.launch(Dispatchers.Main) {
            // A destroyed fragment is skipped, and its completion is never called.
            if (progressFragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                // Allows dismissal even after the host has saved its state.
                progressFragment.dismissAllowingStateLoss()
                completion?.invoke()
            }
        }
    }

    fun updateProgressViewTitle(title: String) {
        val progressFragment = findProgressFragment() as? ProgressDialogFragment ?: return
        GlobalScope.launch(Dispatchers.Main) {
            progressFragment.setTitle(title)
        }
    }
}
