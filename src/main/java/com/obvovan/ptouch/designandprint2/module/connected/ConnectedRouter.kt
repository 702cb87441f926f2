/*
 * Builds the connected module and performs its navigation and user notices. assembleModule creates
 * the fragment, presenter, interactor and router, and links them with weak back-references where a
 * cycle would otherwise form. It also registers activity-result launchers on the fragment. Label
 * selection and QR scanning run through those launchers: the caller's callback is stored before
 * launch and invoked when a usable result arrives. Most show methods resolve the fragment's
 * context through the weak reference and return without effect when it is gone. Error and notice
 * dialogs are handed to showDialog from ErrorDialogPresentable.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.connectedselectlabel.ConnectedSelectLabelActivity
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import java.lang.ref.WeakReference

class ConnectedRouter : ConnectedContracts.Router, ErrorDialogPresentable {
    companion object {
        fun assembleModule(): ConnectedFragment {
            val view = ConnectedFragment()
            val presenter = ConnectedPresenter()
            val interaction = ConnectedInteractor()
            val router = ConnectedRouter()

            view.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(view)
            presenter.router = router
            interaction.presenter = WeakReference(presenter)
            // The router holds the fragment only weakly, like the presenter does, so neither one
            // extends the fragment's lifetime.
            router.fragment = WeakReference(view)
            // Registration happens here, on a freshly built fragment, because AndroidX accepts
            // registerForActivityResult only before the fragment is created.
            router.registerLauncher(view)

            return view
        }
    }

    override var fragment: WeakReference<Fragment>? = null
    /**
     * Required by ErrorDialogPresentable. It starts empty.
     */
    override val dialogQueue: MutableList<ErrorDialogPresentable.DialogFragmentInfo> = mutableListOf()
    /**
     * Only one callback is kept. A second launch before the first result arrives replaces it, so
     * only the latest caller receives the path.
     */
    private var selectLabelActivityCallback: ((String) -> Unit)? = null
    private var selectSavedLabelLauncher: ActivityResultLauncher<Intent>? = null
    private var scanQrLauncher: ActivityResultLauncher<ScanOptions>? = null
    private var scanQrActivityCallback: ((String) -> Unit)? = null

    override val sourceFragmentManager: FragmentManager?
        get() = this.fragment?.get()?.fragmentManager

    /**
     * Reports false once the fragment has been collected, as well as while it is paused.
     */
    override val isResumed: Boolean
        get() = this.fragment?.get()?.isResumed ?: false

    override fun showEditLabelActivity(lbxPath: Uri) {
        val activity = this.fragment?.get()?.context ?: return
        // EditLabelRouter may decline to build an intent, and then no activity starts.
        val destIntent = EditLabelRouter.createIntent(activity, lbxPath, null, null) ?: return
        activity.startActivity(destIntent)
    }

    override fun showEditNewLabelActivity() {
        val activity = this.fragment?.get()?.context ?: return
        // Passing no file together with EditMode.SimpleLabel asks the editor for a new, empty
        // label.
        val destIntent = EditLabelRouter.createIntent(activity, null, EditMode.SimpleLabel, null) ?: return
        activity.startActivity(destIntent)
    }

    override fun showConnectedSelectLabelActivity(callback: (String) -> Unit) {
        // The callback is stored before launching so that the result handler registered in
        // registerForActivityResult can find it.
        this.selectLabelActivityCallback = callback
        val destActivity = this.fragment?.get()?.context
        val intent = Intent(destActivity, ConnectedSelectLabelActivity::class.java)
        // If the launcher was never registered, nothing launches and the stored callback simply
        // waits.
        this.selectSavedLabelLauncher?.launch(intent)
    }

    override fun showScanQrCodeActivity(callback: (String) -> Unit) {
        this.scanQrActivityCallback = callback
        val options = ScanOptions()

        // Scanning uses this module's own capture activity, with the beep off and only the QR_CODE
        // format accepted.
        options.setCaptureActivity(ScanQrActivity::class.java)
        options.setBeepEnabled(false)
        options.setDesiredBarcodeFormats("QR_CODE")

        this.scanQrLauncher?.launch(options)
    }

    private fun registerLauncher(fragment: Fragment) {
        this.selectSavedLabelLauncher = this.registerForActivityResult(fragment)
        this.scanQrLauncher = this.registerScanQrActivityResult(fragment)
    }

    private fun registerForActivityResult(fragment: Fragment): ActivityResultLauncher<Intent> {
        // The result code is not checked. The callback runs only if the returned intent carries a
        // ConnectedSelectLabelPath extra, so a cancelled selection with no data does nothing.
        return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { intent ->
                intent.getStringExtra("ConnectedSelectLabelPath")?.let { path ->
                    this.selectLabelActivityCallback?.let { callback -> callback(path) }
                }
            }
        }
    }

    private fun registerScanQrActivityResult(fragment: Fragment): ActivityResultLauncher<ScanOptions> {
        // The scan library reports null contents when the scan is cancelled, so the callback fires
        // only for real codes.
        return fragment.registerForActivityResult(ScanContract()) { result ->
            result.contents?.let { code ->
                this.scanQrActivityCallback?.let { callback -> callback(code) }
            }
        }
    }

    override fun showDownloadFailedAlert() {
        val context = this.fragment?.get()?.context ?: return
        val message = context.getString(R.string.download_fail_message)
        val alert = ErrorDialogFragment.newInstance(message, context.getString(R.string.button_ok))
        // Both alerts use the same dialog tag.
        this.showDialog(alert, "ErrorDialogFragment")
    }

    override fun showCreatePostDataErrorToast() {
        val context = this.fragment?.get()?.context ?: return
        // Unlike failed downloads, a failure to create post data is reported only as a brief
        // centered toast.
        BrPrintLabelApp.showCenteredToast(context, R.string.error_unknown)
    }

    override fun showDeleteContentsNotificationAlert() {
        val context = this.fragment?.get()?.context ?: return
        val message = context.getString(R.string.message_point_contents_deleted)
        val alert = ErrorDialogFragment.newInstance(message, context.getString(R.string.button_ok))
        this.showDialog(alert, "ErrorDialogFragment")
    }

    override fun showSyncContentsNotificationToast() {
        val context = this.fragment?.get()?.context ?: return
        BrPrintLabelApp.showCenteredToast(context, R.string.point_contents_sync_completed)
    }
}
