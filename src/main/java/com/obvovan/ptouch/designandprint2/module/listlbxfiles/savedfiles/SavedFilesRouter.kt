/*
 * Routes the saved-files screen to its editing, printing, sharing and printer-selection screens,
 * and shows its confirmation and error dialogs. assembleModule must run first: it links presenter,
 * interactor and router, and until then fragment is null, so every call does nothing. Each method
 * reaches the host fragment through a WeakReference and returns silently once it has been
 * collected. Most dialogs go through the showDialog default of ErrorDialogPresentable, which this
 * class supplies with dialogQueue, isResumed and sourceFragmentManager.
 */
package com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles

import android.app.AlertDialog
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.ShareEventInfo
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelRouter
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LbxPrinterRestrictable
import java.io.File
import java.lang.ref.WeakReference

class SavedFilesRouter : SavedFilesContracts.Router, ErrorDialogPresentable, BolapEventInfoSendable, LbxPrinterRestrictable {

    companion object {
        /**
         * The fragment holds its presenter strongly, while the back links (presenter to view,
         * interactor to presenter, router to fragment) are weak, so none of them keeps the
         * fragment alive.
         */
        fun assembleModule(fragment: SavedFilesFragment) {
            val presenter = SavedFilesPresenter()
            val interactor = SavedFilesInteractor()
            val router = SavedFilesRouter()
            fragment.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
        }
    }

    /**
     * Set only by assembleModule; stays null before that, and get() yields null once the fragment
     * is collected.
     */
    override var fragment: WeakReference<Fragment>? = null
    /**
     * Kept so dismissNeedConnectMessageIfNeed can close it later; each showNeedConnectMessage call
     * replaces it, so only the latest dialog can be dismissed.
     */
    private var needConnectDialog: ErrorDialogFragment? = null
    override val dialogQueue: MutableList<ErrorDialogPresentable.DialogFragmentInfo> = mutableListOf()

    /**
     * False when the fragment is unset, collected or not resumed.
     */
    override val isResumed: Boolean
        get() = fragment?.get()?.isResumed ?: false

    /**
     * Null when the fragment is gone or not attached.
     */
    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager

    override fun showEditLabelView(savedFile: SavedFilesEntity) {
        val ctx = fragment?.get()?.context ?: return


        // When createIntent gives null, no screen is opened.
        val intent = EditLabelRouter.createIntent(ctx, savedFile.lbxFile.path, null, null)
            ?: return

        // The result comes back to the fragment's onActivityResult with request code 1000.
        fragment?.get()?.startActivityForResult(intent, 1000)
    }

    override fun showDeleteFileConfirmAlert(listener: ErrorDialogFragment.ErrorDialogListener?) {
        val ctx = fragment?.get()?.context ?: return


        // The three-argument form gives a confirm and a cancel button; the listener receives the
        // choice.
        val df = ErrorDialogFragment.newInstance(
            ctx.getString(R.string.dialog_choose_delete),
            ctx.getString(R.string.button_ok),
            ctx.getString(android.R.string.cancel)
        )
        df.listener = listener

        showDialog(df, "ErrorDialogFragment")
    }

    override fun showMultiWidthSelectionError(listener: ErrorDialogFragment.ErrorDialogListener?) {
        val ctx = fragment?.get()?.context ?: return


        // Only one button here, so the user can only acknowledge the error.
        val df = ErrorDialogFragment.newInstance(
            ctx.getString(R.string.error_different_label_size_selected),
            ctx.getString(R.string.button_ok)
        )
        df.listener = listener

        showDialog(df, "ErrorDialogFragment")
    }

    override fun showPrintLabelView(savedFileList: List<SavedFilesEntity>, delegate: PrintLabelContracts.PrintLabelRouterDelegate?) {
        // Files that cannot be loaded are skipped
        val printLabelProviders = savedFileList
            .mapNotNull { runCatching { SavedFilePrintImageProvider(it.lbxFile) }.getOrNull() }
        // If every file failed to load, no print screen is shown at all.
        if (printLabelProviders.isEmpty()) return

        val f = PrintLabelRouter.assembleModule(printLabelProviders, delegate)
        // requireFragmentManager throws if the fragment is no longer attached; the print fragment
        // is added without a container, found later by its tag.
        fragment?.get()
            ?.requireFragmentManager()
            ?.beginTransaction()
            ?.let {
                it.add(f, "PrintLabelFragment")
                it.commit()
            }
    }

    override fun showShareSheet(savedFileList: List<SavedFilesEntity>) {
        val ctx = fragment?.get()?.context ?: return

        // Entries whose URI has no path are dropped. getUriForFile throws if the file is outside
        // the roots configured for this provider authority.
        val uriList = savedFileList.mapNotNull {
            val path = it.lbxFile.path.path
            path?.let {
                val file = File(path)
                FileProvider.getUriForFile(ctx, "com.obvovan.ptouch.designandprint2.provider", file)
            }
        }

        // The logged count is the number of URIs left after dropping, not the number of selected
        // entities.
        EventLogger.storeShareEvent(AppPreferences.Printer.extractDeviceEventInfo(), ShareEventInfo(uriList.size))

        val sendIntent = Intent()
        // Exactly one URI uses ACTION_SEND; zero or two and more use ACTION_SEND_MULTIPLE with the
        // whole list.
        if (uriList.size == 1) {
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_STREAM, uriList.first())
        } else {
            sendIntent.action = Intent.ACTION_SEND_MULTIPLE
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uriList))
        }
        // Without this flag the receiving app could not open the content URIs.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.type = "application/octet-stream"

        // A null title lets the system use its default chooser title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        fragment?.get()?.also { it.startActivity(shareIntent) }
    }

    override fun showPrinterSelectView() {
        fragment?.get()?.also {
            val intent = Intent(it.activity, PrinterSelectActivity::class.java)
            // The result is delivered to the fragment's onActivityResult.
            it.startActivityForResult(intent, SavedFilesFragment.PrinterSelectRequestCode)
        }
    }

    override fun showNeedConnectMessage(listener: ErrorDialogFragment.ErrorDialogListener, printerRestrictionList: ArrayList<PrinterModel>?) {
        val ctx = fragment?.get()?.context ?: return

        val format = ctx.getString(R.string.error_template_need_connect)
        val restriction = printerRestrictionList?.toShowString()
        // The same restriction text fills both placeholders; a null list formats as null in both.
        val message = String.format(format, restriction, restriction)

        needConnectDialog = ErrorDialogFragment.newInstance(
            message,
            ctx.getString(android.R.string.ok),
            ctx.getString(android.R.string.cancel)
        ).also { it.listener = listener }

        needConnectDialog?.let {
            showDialog(it, "ErrorDialogFragment")
        }
    }

    override fun dismissNeedConnectMessageIfNeed() {
        // Does nothing if no need-connect dialog was ever shown.
        needConnectDialog?.dismiss()
    }

    override fun showAuraNotSupportBarcodeError() {
        val ctx = fragment?.get()?.context ?: return

        // A plain AlertDialog that skips the dialog queue, so it is shown at once whether or not
        // the fragment is resumed; the empty OK handler only closes it.
        AlertDialog.Builder(ctx)
            .setMessage(R.string.unsupport_object_message)
            .also {
                it.setPositiveButton(android.R.string.ok) { _, _ -> }
            }
            .create()
            .show()
    }
}
