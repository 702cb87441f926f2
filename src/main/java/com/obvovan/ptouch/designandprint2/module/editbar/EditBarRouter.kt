/*
 * Sends the edit bar's actions to the right screen or message. It swaps slide-up setting panels
 * into the edit layout, adds the print fragment, starts the printer-select and print-config
 * activities, and shows toasts and save or error dialogs. The fragment and label owner are held
 * only through weak references, so each method returns without acting once the one it needs is
 * gone. The companion wires the view, presenter, interactor and router together and parks them in
 * an activity-scoped ViewModel. That lets restoreModule reattach a recreated fragment, which only
 * works after assembleModule has run in the same activity.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.content.Intent

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveAsDialogFragment
import com.obvovan.ptouch.designandprint2.module.editbar.widgets.SaveTypeSelectDialogFragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelRouter
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.module.setprintconfig.SetPrintConfigRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LbxPrinterRestrictable

import java.lang.ref.WeakReference

class EditBarRouter(lbxOwner: EditLabelContracts.LbxInteractionOwner): EditBarContracts.Router, ErrorDialogPresentable, LbxPrinterRestrictable {
    override var fragment: WeakReference<Fragment>? = null
    /**
     * Held weakly so the router does not keep the owner alive; panel, print and config screens are
     * skipped once it has been collected.
     */
    private val lbxOwnerRef = WeakReference<EditLabelContracts.LbxInteractionOwner>(lbxOwner)
    override val dialogQueue = mutableListOf<ErrorDialogPresentable.DialogFragmentInfo>()

    /**
     * This is the fragment's own manager, unlike the activity's supportFragmentManager that the
     * save dialogs use; it is null when the fragment is collected or detached.
     */
    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager

    /**
     * Reports false when the fragment has been collected.
     */
    override val isResumed: Boolean
        get() = fragment?.get()?.isResumed ?: false

    override fun showSelectFrame() {
        showSettingView(SlideUpMenuContents.SelectFrame)
    }

    override fun showSelectColor() {
        showSettingView(SlideUpMenuContents.SelectLabelColor)
    }

    override fun showSelectLabelLength() {
        showSettingView(SlideUpMenuContents.SetLabelLength)
    }
    override fun showSelectLabelRepeatLength() {
        showSettingView(SlideUpMenuContents.SetLabelRepeatLength)
    }

    override fun showSelectLabelWidth() {
        showSettingView(SlideUpMenuContents.SelectLabelWidth)
    }

    override fun showSelectObjectAlignment() {
        showSettingView(SlideUpMenuContents.SelectObjectAlign)
    }

    /**
     * Each call pushes a back-stack entry, so Back removes the panel and restores what
     * edit_base_layout held before. The owner is checked before building the panel;
     * requireFragmentManager throws IllegalStateException if the fragment is not attached.
     */
    private fun showSettingView(contents: SlideUpMenuContents) {
        val lbxOwner = this.lbxOwnerRef.get() ?: return
        val slideUpFragment = SlideUpRouter.assembleModule(contents, lbxOwner)
        val fragmentTransaction = this.fragment?.get()?.requireFragmentManager()?.beginTransaction() ?: return
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.replace(R.id.edit_base_layout, slideUpFragment)
        fragmentTransaction.commit()
    }

    override fun showPrintLabelView() {
        // Nothing happens unless the owner also implements PrintImageProvider; the cast failing is
        // a silent no-op.
        val printImageProvider: PrintLabelContracts.PrintImageProvider = this.lbxOwnerRef.get() as? PrintLabelContracts.PrintImageProvider ?: return
        val printLabelFragment = PrintLabelRouter.assembleModule(listOf(printImageProvider))
        val fragmentTransaction = this.fragment?.get()?.requireFragmentManager()?.beginTransaction() ?: return
        // Added by tag with no container id, so it is not placed in any layout view.
        fragmentTransaction.add(printLabelFragment, "PrintLabelFragment")
        fragmentTransaction.commit()
    }

    override fun showPrinterSelectView() {
        val fragment = this.fragment?.get() ?: return
        val intent = Intent(fragment.activity, PrinterSelectActivity::class.java)
        // The result comes back to this fragment's onActivityResult.
        fragment.startActivityForResult(intent, EditBarFragment.PrinterSelectRequestCode)
    }

    /**
     * Needs a context to build the intent; unlike printer selection, no result is expected back.
     */
    override fun showSettingView() {
        val fragment = this.fragment?.get() ?: return
        val context = fragment.context ?: return
        val lbxOwner = this.lbxOwnerRef.get() ?: return
        val setPrintConfigIntent = SetPrintConfigRouter.createIntent(context, lbxOwner)
        this.fragment?.get()?.startActivity(setPrintConfigIntent)
    }

    override fun showSaveSuceededMessage() {
        showCenterToast(R.string.save_complete_message)
    }

    override fun showSaveSuceededAndReachedMaxMessage() {
        showCenterToast(R.string.warning_saved_file_is_limited)
    }

    override fun showSaveFailedMessage() {
        showCenterToast(R.string.save_failure)
    }

    override fun showSaveLimitMessage() {
        showCenterToast(R.string.error_disable_save)
    }

    /**
     * The toast is dropped when the fragment or its context is gone.
     */
    private fun showCenterToast(@StringRes resId: Int) {
        val fragment = this.fragment?.get() ?: return
        BrPrintLabelApp.showCenteredToast(fragment.context ?: return, resId)
    }

    /**
     * The dialog is registered under the tag that hideSaveAsAlert and showDuplicateFileNameMessage
     * look up, so the three tags must stay identical. If the activity is gone, the dialog is
     * created but never shown.
     */
    override fun showSaveAsAlert(listener: SaveAsDialogFragment.SaveAsDialogListener, defaultFileName: String?) {
        val saveAsDialog = SaveAsDialogFragment(defaultFileName)
        saveAsDialog.listener = listener
        saveAsDialog.show(
                this.fragment?.get()?.activity?.supportFragmentManager ?: return,
                "SaveAsDialogFragment"
        )
    }

    override fun hideSaveAsAlert() {
        // Does nothing when no dialog with that tag is currently in the activity's manager.
        val dialog = this.fragment
                ?.get()
                ?.activity
                ?.supportFragmentManager
                ?.findFragmentByTag("SaveAsDialogFragment") as? DialogFragment ?: return
        dialog.dismiss()
    }

    override fun showDuplicateFileNameMessage() {
        // Only has an effect while the save-as dialog is showing; the cast also skips any other
        // fragment under that tag.
        val dialog = this.fragment
                ?.get()
                ?.activity
                ?.supportFragmentManager
                ?.findFragmentByTag("SaveAsDialogFragment") as? SaveAsDialogFragment ?: return
        dialog.showDuplicateMessage(true)
    }

    override fun showSaveComplexAlert(listener: SaveTypeSelectDialogFragment.SaveTypeSelectDialogListener) {
        val dialogFragment = SaveTypeSelectDialogFragment()
        dialogFragment.listener = listener
        val fragment = this.fragment?.get() ?: return
        val activity = fragment.activity ?: return
        val fm = activity.supportFragmentManager
        // Nothing else here looks this dialog up by its tag.
        dialogFragment.show(fm, "TAG")
    }

    override fun showNeedConnectMessage(listener: ErrorDialogFragment.ErrorDialogListener, printerRestrictionList: ArrayList<PrinterModel> ) {
        val fragment = this.fragment?.get() ?: return
        val context = fragment.context ?: return
        val template = context.getString(R.string.error_template_need_connect)
        val showString = printerRestrictionList.toShowString()
        // The template takes the printer list as both of its two arguments
        val message = String.format(template, showString, showString)
        // Offers OK and Cancel, whereas the barcode error below offers only OK; both are shown
        // under the same tag.
        val errorDialogFragment = ErrorDialogFragment.newInstance(
                message,
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel))
        errorDialogFragment.listener = listener
        showDialog(errorDialogFragment, "ErrorDialogFragment")
    }

    override fun showAuraNotSupportBarcodeError(listener: ErrorDialogFragment.ErrorDialogListener) {
        val fragment = this.fragment?.get() ?: return
        val context = fragment.context ?: return
        val errorDialogFragment = ErrorDialogFragment.newInstance(
                context.getString(R.string.unsupport_object_message),
                context.getString(android.R.string.ok))
        errorDialogFragment.listener = listener
        showDialog(errorDialogFragment, "ErrorDialogFragment")
    }

    /**
     * Scoped to the activity, so it survives configuration changes. Its strong references keep the
     * presenter, interactor and router alive while the fragment is recreated.
     */
    class EditBarViewModel: ViewModel() {
        var presenter: EditBarPresenter? = null
        var interactor: EditBarInteractor? = null
        var router: EditBarRouter? = null
    }

    companion object {
        private fun storedViewModel(activity: FragmentActivity): EditBarViewModel {
            // Returns the same instance for the same activity, which is what lets restoreModule
            // find what assembleModule stored.
            return ViewModelProviders.of(activity).get(EditBarViewModel::class.java)
        }

        /**
         * The presenter and interactor point back at the view and at each other through weak
         * references, so the ViewModel's strong references are what hold them. Registering the
         * interactor with the owner lets the owner reach it. Calling this again in the same
         * activity replaces the stored module.
         */
        fun assembleModule(lbxOwner: EditLabelContracts.LbxInteractionOwner, activity: FragmentActivity): EditBarFragment {
            val view = EditBarFragment()
            val presenter = EditBarPresenter()
            val interactor = EditBarInteractor(activity.applicationContext)
            val router = EditBarRouter(lbxOwner)
            view.presenter = presenter
            presenter.interaction = interactor
            presenter.view = WeakReference(view)
            presenter.router = router
            interactor.presenter = WeakReference(presenter)
            interactor.owner = WeakReference(lbxOwner)
            lbxOwner.addChildInteractor(interactor)
            router.fragment = WeakReference(view)
            storedViewModel(activity).let {
                it.presenter = presenter
                it.interactor = interactor
                it.router = router
            }
            return view
        }

        /**
         * Only the view links are re-pointed: the interactor's weak link to the presenter stays
         * valid because the presenter is the same object. If nothing was stored, the view is left
         * with a null presenter.
         */
        fun restoreModule(view: EditBarFragment) {
            val activity = view.activity ?: return
            val viewModel = storedViewModel(activity)
            view.presenter = viewModel.presenter
            viewModel.presenter?.view = WeakReference(view)
            viewModel.router?.fragment = WeakReference(view)
        }
    }
}
