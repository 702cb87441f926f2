/*
 * Wires the module together and carries out the screen's navigation: it returns a chosen label
 * path to the caller, or shows an error dialog for a label that cannot be selected. The activity
 * is held weakly. assembleModule must run before any presenter callback can reach this class.
 * isResumed, sourceFragmentManager and dialogQueue provide what ErrorDialogPresentable needs to
 * show dialogs.
 */
package com.obvovan.ptouch.designandprint2.module.connectedselectlabel

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import java.lang.ref.WeakReference

class ConnectedSelectLabelRouter : ConnectedSelectLabelContracts.Router, ErrorDialogPresentable {
    override var activity: WeakReference<AppCompatActivity>? = null
    override val dialogQueue: MutableList<ErrorDialogPresentable.DialogFragmentInfo> = mutableListOf()

    override val isResumed: Boolean
        get() = activity?.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED
    override val sourceFragmentManager: FragmentManager?
        get() = activity?.get()?.supportFragmentManager

    companion object {
        /**
         * Only the activity holds the presenter strongly, and the presenter holds the interactor
         * and router strongly. Every back-reference, whether to the activity or to the presenter,
         * is weak, so no reference cycle keeps the activity alive.
         */
        fun assembleModule(activity: ConnectedSelectLabelActivity) {
            val presenter = ConnectedSelectLabelPresenter()
            val interactor = ConnectedSelectLabelInteractor()
            val router = ConnectedSelectLabelRouter()

            // setup dependencies
            activity.apply {
                this.presenter = presenter
            }
            presenter.apply {
                this.interaction = interactor
                this.view = WeakReference(activity)
                this.router = router
            }
            interactor.apply {
                this.presenter = WeakReference(presenter)
            }
            router.apply {
                this.activity = WeakReference(activity)
            }
        }
    }

    override fun sendResultAndFinish(filePath: String) {
        // The path travels in the result intent under the ConnectedSelectLabelPath key, together
        // with RESULT_OK.
        val intent = Intent().apply {
            putExtra("ConnectedSelectLabelPath", filePath)
        }

        this.activity?.get()?.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun showUnSelectableErrorAlert() {
        // If the activity has already been collected, no alert is shown.
        val context = this.activity?.get()?.baseContext
        if (context == null) {
            return
        }

        val message = context.getString(R.string.select_post_label_fail_message)
        val buttonText = context.getString(R.string.button_ok)
        showDialog(ErrorDialogFragment.newInstance(message, buttonText), "ErrorDialogFragment")
    }
}
