/*
 * Routes the label edit screen's navigation and messages through a weakly held activity, swapping
 * slide-up menus, the edit bar and the arrange tools in its support fragment manager and showing
 * toasts and queued dialogs. The companion wires presenter, router and interactor together and
 * parks them in an activity-scoped ViewModel, so restoreModule can reattach a recreated activity
 * to the same objects. Before the screen opens, checkEnableOpen opens the file and refuses it when
 * it cannot be read, when it references content missing from the downloaded asset lists, or when
 * that content needs a newer app. createIntent runs that check first and returns no intent when it
 * fails.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.extension.contentsIdList
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.ContentsListData
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectEntity
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectRouter
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectType
import com.obvovan.ptouch.designandprint2.module.editbar.EditBarRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.EditGuidanceFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogPresentable
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.activities.PrinterSelectActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.LBXFileOpenException
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * EditLabelRouter
 *
 * @property sourceFragmentManager
 * @property isResumed
 */
class EditLabelRouter : EditLabelContracts.Router, ErrorDialogPresentable {

    /**
     * Held weakly because the router lives on in the ViewModel after its activity is destroyed;
     * restoreModule swaps in the new one. Every UI call below does nothing when this is null or
     * cleared.
     */
    override var activity: WeakReference<AppCompatActivity>? = null

    /**
     * False both when the activity is gone and for every lifecycle state other than RESUMED.
     */
    override val isResumed: Boolean
        get() = activity?.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED

    /**
     * Matches only CREATED, which the lifecycle reports after onStop and also before onStart;
     * DESTROYED or a missing activity count as not stopped.
     */
    private val isStopped: Boolean
        get() = activity?.get()?.lifecycle?.currentState == Lifecycle.State.CREATED

    override fun closeEditLabelView() {
        activity?.get()?.finish()
    }

    /**
     * The toast is shown before finishing, and both steps are skipped when the activity is gone.
     */
    override fun showShareFailedMessageAndFinishActivity() {
        activity?.get()?.let {
            BrPrintLabelApp.showCenteredToast(it, it.getString(R.string.error_share))
            closeEditLabelView()
        }
    }

    /**
     * The caller's listener is attached before the fragment goes through showDialog, so it
     * receives the discard or cancel choice.
     */
    override fun showUnsavedChangeAlert(listener: ErrorDialogFragment.ErrorDialogListener) {
        val context = activity?.get() ?: return
        val message = context.getString(R.string.unsaved_changes_message)
        val okMessage = context.getString(R.string.unsaved_changes_discard)
        val cancelMessage = context.getString(android.R.string.cancel)

        val fragment = ErrorDialogFragment.newInstance(message, okMessage, cancelMessage)
        fragment.listener = listener
        showDialog(fragment, "ErrorDialogFragment")
    }

    /**
     * The AddObject menu is told whether the document holds downloaded contents.
     */
    override fun showAddObjectView(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        val includeDownloaded = lbxOwner.document.hasIpDownloadContents
        showSlideUpMenuView(SlideUpMenuContents.AddObject(includeDownloaded), lbxOwner)
    }

    override fun showInputTextViewIfNeeded(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        showSlideUpMenuView(SlideUpMenuContents.InputText, lbxOwner)
    }

    override fun showSelectImagePropertyViewIfNeeded(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        showSlideUpMenuView(SlideUpMenuContents.SelectImageProperty, lbxOwner)
    }

    override fun showSelectShareLabelContentViewIfNeeded(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        showSlideUpMenuView(SlideUpMenuContents.SelectShareLabelContent, lbxOwner)
    }

    override fun showClipArtViewIfNeeded(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        showSlideUpMenuView(SlideUpMenuContents.SelectClipArt, lbxOwner)
    }

    override fun showDownloadContentsViewIfNeeded(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        showSlideUpMenuView(SlideUpMenuContents.SelectDownloadContent, lbxOwner)
    }

    override fun showFontPropertyViewIfNeeded(
            lbxOwner: EditLabelContracts.LbxInteractionOwner,
            slideupMenuContents: SlideUpMenuContents,
    ) {
        showSlideUpMenuView(slideupMenuContents, lbxOwner)
    }

    /**
     * Shared path for every slide-up menu. A request for the menu already shown returns early, so
     * tapping the same button twice opens it once. Otherwise the open menu is popped, and the new
     * fragment replaces edit_base_layout on the back stack so Back closes it.
     */
    private fun showSlideUpMenuView(
            slideUpMenuContents: SlideUpMenuContents,
            lbxOwner: EditLabelContracts.LbxInteractionOwner
    ) {
        if (existSlideUpMenu(slideUpMenuContents)) {
            return
        }

        // This pops synchronously, so the replace below starts from an emptied container rather
        // than stacking a second menu entry.
        hideSettingMenuIfNeeded()
        val inflater = SlideUpRouter.assembleModule(slideUpMenuContents, lbxOwner)
        activity?.get()?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.addToBackStack(null)
            transaction.replace(R.id.edit_base_layout, inflater)
            transaction.commit()
        }
    }

    /**
     * False when the container is empty, holds a fragment that is not a SlideUpFragment, or the
     * activity is gone.
     */
    private fun existSlideUpMenu(type: SlideUpMenuContents): Boolean {
        return activity?.get()?.let {
            (it.supportFragmentManager.findFragmentById(R.id.edit_base_layout) as? SlideUpFragment)?.contents == type
        } ?: false
    }

    /**
     * Added only when label_setting_view is empty, so repeated calls or a fragment restored after
     * recreation are left alone. It is not put on the back stack.
     */
    override fun showEditBarView(lbxOwner: EditLabelContracts.LbxInteractionOwner) {
        activity?.get()?.let { activity ->
            if (activity.supportFragmentManager.findFragmentById(R.id.label_setting_view) == null) {
                val fragment = EditBarRouter.assembleModule(lbxOwner, activity)
                activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.label_setting_view, fragment)
                }.commit()
            }
        }
    }

    /**
     * Rebuilds the arrange tools from scratch. With a list of one Add entry and two other entries,
     * the new-object tool gets the one and the move tool the two, each from its own
     * ArrangeObjectRouter module.
     */
    override fun showArrangeButtonIfNeeded(
            lbxOwner: EditLabelContracts.LbxInteractionOwner,
            infoList: List<ArrangeObjectEntity>,
    ) {
        // Fragment changes are skipped while stopped.
        if (isStopped) return

        val editMode = lbxOwner.document.lbx.editMode
        // A null edit mode, or one without the arrange button, leaves any existing tools in place.
        if (editMode != null && editMode.enableArrangeButton) {
            val activity = this.activity?.get() as? EditLabelActivity
                    ?: return

            // Old tools are removed first so repeated calls do not stack duplicate tools.
            if (activity.hasObjectTools) {
                hideArrangeButtonIfNeeded()
            }

            val newObjectInfoList = infoList.filter { it.type == ArrangeObjectType.Add }
            val arrangeObjectInfoList = infoList.filter { it.type != ArrangeObjectType.Add }

            if (newObjectInfoList.isNotEmpty()) {
                activity.addNewObjectTool(
                        ArrangeObjectRouter.assembleModule(lbxOwner, newObjectInfoList, this)
                )
            }

            if (arrangeObjectInfoList.isNotEmpty()) {
                activity.addMoveObjectTool(
                        ArrangeObjectRouter.assembleModule(lbxOwner, arrangeObjectInfoList, this)
                )
            }
        }
    }

    override fun showEditTutorialView() {
        showDialog(EditGuidanceFragment(), "EditGuidanceFragment")
    }

    /**
     * No-op while stopped, when the activity is not an EditLabelActivity, or when it has no tools.
     */
    override fun hideArrangeButtonIfNeeded() {
        if (isStopped) return

        val activity = this.activity?.get() as? EditLabelActivity ?: return
        if (!activity.hasObjectTools) {
            return
        }
        activity.removeObjectTools()
    }

    /**
     * Pops just the top back-stack entry, and only when edit_base_layout holds a fragment;
     * executePendingTransactions applies the pop immediately. Returns false only when the activity
     * is gone, and true even when nothing was popped.
     */
    override fun hideSettingMenuIfNeeded(): Boolean {
        val activity = activity?.get() ?: return false

        activity.supportFragmentManager.apply {
            if (findFragmentById(R.id.edit_base_layout) != null) {
                popBackStack()
            }
            executePendingTransactions()
        }
        return true
    }

    override fun showPrinterSelectView() {
        activity?.get()?.let {
            val intent = Intent(it, PrinterSelectActivity::class.java)
            it.startActivity(intent)
        }
    }

    /**
     * Toast types show at once, FrameForcedDelete with its width-formatted text. Every other type
     * becomes an OK-only dialog handed to showDialog, tagged with the type's name.
     */
    override fun putWarningInAlertQueue(type: EditLabelWarningType) {
        val context = activity?.get() ?: return
        if (type.isToast) {
            if (type == EditLabelWarningType.FrameForcedDelete) {
                showFrameForcedDeleteToast(context, type)
            } else {
                BrPrintLabelApp.showCenteredToast(context, type.messageResId)
            }
        } else {
            val message = context.getString(type.messageResId)
            val cancelMessage = context.getString(android.R.string.ok)

            showDialog(ErrorDialogFragment.newInstance(message, cancelMessage), type.name)
        }
    }

    override fun flushAlertQueue() {
        // Posting to the main looper runs the flush after the current message finishes rather than
        // inside the caller's call stack.
        Handler(Looper.getMainLooper()).post {
            flushQueueIfPossible()
        }
    }

    /**
     * Same shape as a non-toast warning, but the caller's listener is attached so it learns when
     * the dialog is dismissed.
     */
    override fun showAuraNotSupportBarcodeError(listener: ErrorDialogFragment.ErrorDialogListener) {
        val context = activity?.get() ?: return

        val type = EditLabelWarningType.LbxContainsBarcode
        val message = context.getString(type.messageResId)
        val cancelMessage = context.getString(android.R.string.ok)

        val fragment = ErrorDialogFragment.newInstance(message, cancelMessage)
        fragment.listener = listener
        showDialog(fragment, type.name)
    }

    /**
     * The message resource is a format string filled with the W3_5 and W6 width names, in inches
     * or millimetres depending on the region setting.
     */
    private fun showFrameForcedDeleteToast(context: Context, type: EditLabelWarningType) {
        val message = if (BrPrintLabelApp.isUsingInchCountry()) {
            String.format(context.getString(type.messageResId),
                    LabelWidth.W3_5.inchName, LabelWidth.W6.inchName)
        } else {
            String.format(context.getString(type.messageResId),
                    LabelWidth.W3_5.milliName, LabelWidth.W6.milliName)
        }
        BrPrintLabelApp.showCenteredToast(context, message)
    }

    /**
     * Used by ErrorDialogPresentable to show queued dialogs; null once the activity is gone.
     */
    override val sourceFragmentManager: FragmentManager?
        get() = this.activity?.get()?.supportFragmentManager

    /**
     * The queue belongs to the router, which the ViewModel keeps, so pending dialogs outlive
     * activity recreation.
     */
    override val dialogQueue: ArrayList<ErrorDialogPresentable.DialogFragmentInfo> = ArrayList()

    /**
     * Plain holder for the module objects. assembleModule fills it and restoreModule reads it
     * back.
     */
    class EditLabelViewModel : ViewModel() {
        var interactor: LbxInteractor? = null
        var presenter: EditLabelPresenter? = null
        var router: EditLabelRouter? = null
    }

    companion object {
        /**
         * Version entries whose os equals this value are ignored when finding a content's minimum
         * app version.
         */
        private const val checkOs = "iOS"

        fun createIntent(
                context: Context,
                uri: Uri?,
                editMode: EditMode?,
                templateInfo: TemplateInfo?,
        ): Intent? {
            // A null uri always passes the check. Extras are added only for non-null arguments,
            // under fixed keys.
            return if (checkEnableOpen(uri, context)) {
                Intent(context, EditLabelActivity::class.java)
                        .apply {
                            uri?.let { putExtra("EditLabelUriKey", it as Parcelable) }
                            editMode?.let { putExtra("EditLabelModeKey", it as Serializable) }
                            templateInfo?.let { putExtra("EditLabelTemplateInfoKey", it as Serializable) }
                        }
            } else {
                null
            }
        }

        /**
         * Activity-scoped, so the same instance is returned across configuration changes.
         */
        private fun storedViewModel(activity: EditLabelActivity): EditLabelViewModel =
                ViewModelProviders.of(activity).get(EditLabelViewModel::class.java)

        @Throws(LBXFileOpenException::class)
        fun assembleModule(
                url: Uri?,
                editMode: EditMode?,
                activity: EditLabelActivity,
                templateInfo: TemplateInfo?,
        ) {

            // The presenter holds the interactor and router strongly but the view weakly, the
            // router holds the activity weakly, and the interactor holds the presenter weakly.
            // Storing all three in the ViewModel keeps them alive.
            val presenter = EditLabelPresenter(editMode)
            val router = EditLabelRouter()
            activity.presenter = presenter
            presenter.view = WeakReference(activity)
            presenter.router = router
            router.activity = WeakReference(activity)

            val interactor = LbxInteractor(url, editMode, templateInfo)
            presenter.interaction = interactor
            interactor.presenter = WeakReference(presenter)

            val vm = storedViewModel(activity)
            vm.interactor = interactor
            vm.presenter = presenter
            vm.router = router
        }

        fun restoreModule(activity: EditLabelActivity) {
            // Only the activity links are replaced; the interactor's weak link still points at the
            // unchanged presenter. If assembleModule never ran for this ViewModel,
            // activity.presenter becomes null.
            val vm = storedViewModel(activity)

            activity.presenter = vm.presenter
            vm.presenter?.view = WeakReference(activity)
            vm.router?.activity = WeakReference(activity)
        }

        /**
         * Checks run in order and stop at the first refusal: unreadable file (toast plus handler),
         * an id missing from the asset map (alert), then a content requiring a newer app (alert).
         * A document with no content ids passes once it opens.
         */
        fun checkEnableOpen(
            uri: Uri?,
            context: Context,
            errorAlertHandler: (() -> Unit)? = null
        ): Boolean {
            if (uri == null) {
                return true
            }
            val document = LbxDocument()
            val result = runCatching {
                document.open(uri)
            }
            if (result.isFailure) {
                BrPrintLabelApp.showCenteredToast(context, context.getString(R.string.error_share))
                errorAlertHandler?.invoke()
                return false
            }
            val idList = document.lbx.contentsIdList
            if (idList.isEmpty()) {
                return true
            }
            // If the same ContentsListData sits in several lists, the later assignment wins, so
            // Large overrides Medium, which overrides Small.
            val contentListData = mutableMapOf<ContentsListData, SavedContentsType>()
            // When not connected the map stays empty, so any document with content ids is refused.
            if (BrPrintLabelApp.getInstance().availableConnected()) {
                AppPreferences.Connected.Assets.SmallImageList.value.forEach {
                    contentListData[it] = SavedContentsType.DownloadSmallImage
                }
                AppPreferences.Connected.Assets.MediumImageList.value.forEach {
                    contentListData[it] = SavedContentsType.DownloadMediumImage
                }
                AppPreferences.Connected.Assets.LargeImageList.value.forEach {
                    contentListData[it] = SavedContentsType.DownloadLargeImage
                }
            }
            // With ids a and b and a map containing only a, b matches no key and the document is
            // refused.
            val isDenied = idList.find { contentId -> contentListData.none { it.key.id == contentId } } != null
            if (isDenied) {
                showOpenErrorAlert(context, errorAlertHandler)
                return false
            }
            // Follows idList order and takes the first map entry matching each id.
            val contents = idList.mapNotNull { contentId -> contentListData.entries.firstOrNull { it.key.id == contentId } }
            contents.forEach {
                // A null info, a null version list or no entry for another os leaves minVersion
                // null, and that content is not version-checked.
                val minVersion = it.value.getInfoData(it.key.id)?.client_app_versions?.firstOrNull { version -> version.os != checkOs }?.version
                if (minVersion != null) {
                    val currentVersion = BrPrintLabelApp.getAppVersion()
                    // A negative result means the running version sorts before the required
                    // minimum, so the file is refused.
                    if (StringExtension.versionCompare(currentVersion, minVersion) < 0) {
                        showNotSupportContentVersionErrorAlert(context, errorAlertHandler)
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Launched on the main dispatcher so the alert can be requested from any thread.
         * checkEnableOpen has already returned false by the time it shows, and the handler runs
         * only on the OK tap.
         */
        private fun showOpenErrorAlert(context: Context, onClickOkButtonHandler: (() -> Unit)? = null) {
            CoroutineScope(Dispatchers.Main).launch {
                AlertDialog.Builder(context)
                    .setMessage(R.string.error_unowned_content)
                    .setPositiveButton(R.string.button_ok) { _, _ ->
                        onClickOkButtonHandler?.invoke()
                    }
                    .show()
            }
        }

        /**
         * Same pattern as the open error alert, with the unsupported-version message.
         */
        private fun showNotSupportContentVersionErrorAlert(context: Context, onClickOkButtonHandler: (() -> Unit)? = null) {
            CoroutineScope(Dispatchers.Main).launch {
                AlertDialog.Builder(context)
                    .setMessage(R.string.connected_unsupported_version_alert)
                    .setPositiveButton(R.string.button_ok) { _, _ ->
                        onClickOkButtonHandler?.invoke()
                    }
                    .show()
            }
        }
    }
}
