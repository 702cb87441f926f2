/*
 * Builds the input-text module and carries out its navigation: opening slide-up menus, the crop
 * dialog, the camera and the BaiDu license screen, plus toasts. The companion wires a fragment,
 * presenter, interactor and router together, and this router then reaches the fragment and
 * slide-up router only through weak references. Each action first resolves the host fragment and
 * its activity, and does nothing if either is gone. The three request codes go with
 * startActivityForResult and requestPermissions, so the replies to the camera, the permission
 * prompt and the license screen can be told apart.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageRouter
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.module.translatetext.TranslateTextRouter
import com.obvovan.ptouch.designandprint2.oldstructure.activities.BaiduLicenseActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InputTextRouter(lbxOwner: EditLabelContracts.LbxInteractionOwner) : InputTextContracts.Router {

    // Const
    companion object {
        const val ocrCameraRequestCode = 204
        const val cameraPermissionRequestCode = 431
        const val baiDuServiceRequestCode = 205

        /**
         * The fragment holds the presenter strongly, and the presenter holds the interactor and
         * router strongly. Back-links (presenter to view, interactor to presenter, router to
         * fragment) are weak, so the chain does not keep the fragment alive.
         */
        fun assembleModule(slideUpRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner): InputTextFragment {
            val fragment = InputTextFragment()
            val presenter = InputTextPresenter()
            val interaction = InputTextInteractor(owner)
            val router = InputTextRouter(owner)

            fragment.presenter = presenter

            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router

            interaction.presenter = WeakReference(presenter)

            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideUpRouter)

            return fragment
        }
    }

    // Var
    override var fragment: WeakReference<Fragment>? = null
    override val sourceFragmentManager: FragmentManager?
        get() = fragment?.get()?.fragmentManager
    /**
     * An empty title means the progress view is shown with no heading text.
     */
    override val progressTitle: String
        get() = ""

    // Private var
    private val lbxOwner = WeakReference(lbxOwner)
    /**
     * Set only by assembleModule; while it is null, hideFragment does nothing.
     */
    private var slideUpRouter: WeakReference<SlideUpRouter>? = null

    // Fun
    override fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showSelectFontPropertyView() {
        showSlideUpMenu(SlideUpMenuContents.SelectFontProperty)
    }

    /**
     * When permission is granted, the capture intent starts at once. When it is denied, the
     * request goes through the fragment with code 431, and the camera opens later through
     * cameraPermissionDidGrant.
     */
    override fun showCamera() {

        val originActivity = fragment
                ?.get()
                ?.activity ?: return

        when (ContextCompat.checkSelfPermission(originActivity, Manifest.permission.CAMERA)) {
            PackageManager.PERMISSION_GRANTED -> {
                startCameraIntent()
            }
            PackageManager.PERMISSION_DENIED -> {
                val hostFragment = fragment?.get() ?: return
                hostFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
            }
        }
    }

    override fun showBaiDuLicenseView() {
        val hostFragment = fragment?.get()
                ?: return

        val licenseViewIntent = Intent(hostFragment.context, BaiduLicenseActivity::class.java)
        hostFragment.startActivityForResult(licenseViewIntent, baiDuServiceRequestCode)
    }

    /**
     * Returns without launching if the host is not an InputTextFragment or no image URI can be
     * created. EXTRA_OUTPUT makes the camera app write the full-size photo to that URI instead of
     * returning a thumbnail.
     */
    private fun startCameraIntent() {
        val hostFragment = fragment
                ?.get()
                ?: return

        val inputTextFragment : InputTextFragment = hostFragment as? InputTextFragment
                ?: return

        val imageUri = inputTextFragment.createCameraImagePath()
                ?: return

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                }
        hostFragment.startActivityForResult(cameraIntent, ocrCameraRequestCode)
    }

    private fun showSlideUpMenu(contents: SlideUpMenuContents) {
        val owner = lbxOwner.get() ?: return
        val fragment  = SlideUpRouter.assembleModule(contents, owner)
        val hostFragment = this.fragment?.get() ?: return
        val activity = hostFragment.activity ?: return

        val manager = activity.supportFragmentManager
        // Pending transactions are flushed first, so the replace below applies to the container's
        // current contents.
        manager.executePendingTransactions()

        val transaction = manager.beginTransaction()
                .apply {
                    addToBackStack(null)
                    // Replace swaps out whatever fills the container. addToBackStack lets Back
                    // restore the previous content.
                    replace(R.id.edit_base_layout, fragment)
                }
        transaction.commit()
    }

    override fun showCropImageView(data: CropImageData, listener: CropImageFragment.CropImageListener) {
        val fragment = CropImageRouter.assembleModule(data, listener)
        val hostFragment = this.fragment?.get() ?: return
        val activity = hostFragment.activity ?: return
        // Shown as a dialog with a fixed tag, rather than inside the edit layout container.
        fragment.show(activity.supportFragmentManager, "CropImageFragment")
    }

    override fun showOcrError(error: InputTextInteractionError) {
        val hostFragment = fragment?.get() ?: return
        val context = hostFragment.context ?: return
        BrPrintLabelApp.showCenteredToast(context, error.messageResId)
    }

    override fun showTranslateTextView(text: String, listener: TranslateTextRouter.TranslateTextListener) {
        val owner = lbxOwner.get() ?: return
        val view = SlideUpRouter.assembleModule(SlideUpMenuContents.TranslateText(text, listener), owner)

        val originFragment = fragment ?: return
        val hostFragment = originFragment.get() ?: return

        val activity = hostFragment.activity ?: return
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
                .apply {
                    addToBackStack(null)
                    // Unlike showSlideUpMenu, this uses add, so the existing content stays under
                    // the translate menu. Popping the back stack removes only the translate menu.
                    add(R.id.edit_base_layout, view)
                }
        transaction.commit()
    }

    override fun showNewFontNotification() {
        // The toast runs on the main dispatcher, so this can be called from any thread. The flag
        // is cleared only after the toast is shown. If the activity is already gone, the launch
        // returns early and the flag stays set, so the notification can be shown again later.
        CoroutineScope(Dispatchers.Main).launch {
            val activity = this@InputTextRouter.fragment?.get()?.activity ?: return@launch
            BrPrintLabelApp.showCenteredToast(activity, activity.getString(R.string.new_font_toast))
            AppPreferences.Connected.IsNeedNewFontToast.value = false
        }
    }
}
