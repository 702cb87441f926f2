/*
 * Hosts the text entry sheet and forwards everything to the presenter: taps on the scan and
 * translate buttons, each edit of the text, and the sheet's done and property buttons, which also
 * close the keyboard. The presenter pushes text back through updateText and asks for the logo
 * display through startGoogleLogoAnimation. Photo capture for scanning uses one fixed file in the
 * app's external files directory. createCameraImagePath hands out that file's content URI, and
 * onActivityResult decodes the same file and passes the whole bitmap on as crop data. Permission
 * and consent results also come back here and are relayed to the presenter.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.FragmentInputTextBinding
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.io.File

/**
 * The text input sheet: the text field with the scan (OCR) and translate buttons, offered when the
 * current printer supports them. The font settings part of the shared layout is hidden here.
 */
class InputTextFragment : Fragment(), InputTextContracts.PresentionCallback, SlideUpFragment.OnClickListener {

    /**
     * Assigned from outside; while it is null, every call made through presenter?. is skipped.
     */
    var presenter: InputTextContracts.Presention? = null
    private var binding: FragmentInputTextBinding? = null

    /**
     * Reads the field live, and gives an empty string when there is no binding, so the presenter
     * gets "" rather than null.
     */
    private val currentText: String
        get() = binding?.editText?.text?.toString() ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentInputTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if there is no binding; the local copy shadows the property, so the rest
        // needs no null checks.
        val binding = binding ?: return
        binding.fontSetting.visibility = View.GONE
        binding.googleTranslateImageView.visibility = View.GONE
        // Read once here, so the buttons match the printer that was stored when the view was
        // created.
        val printer = AppPreferences.Printer.Model.value
        binding.buttonOcr.visibility = if (printer.supportTextScan) View.VISIBLE else View.GONE
        binding.buttonTranslation.visibility = if (printer.supportTranslation) View.VISIBLE else View.GONE
        binding.buttonOcr.setOnClickListener { presenter?.onTapOcrButton() }
        // Sends the text as it stands at tap time.
        binding.buttonTranslation.setOnClickListener { presenter?.onTapTranslationButton(currentText) }

        // The selected text is filled in first, so only the user's edits are pooled.
        presenter?.onCreate()
        // Any later updateText also passes through here, because setText fires text watchers.
        binding.editText.doAfterTextChanged { presenter?.textViewDidChange(it?.toString() ?: "") }

        // Focus is requested first because showSoftInput acts on a view that has focus;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        binding.editText.requestFocus()
        inputMethodManager?.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told when the fragment is destroyed, not when its view is.
        presenter?.onDestroy()
    }

    /**
     * Looked up on each use; it is null once the fragment is detached, which turns the show and
     * hide calls into no-ops.
     */
    private val inputMethodManager: InputMethodManager?
        get() = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun hideKeyboard() {
        // Uses the field's window token; flag 0 hides the keyboard however it was shown.
        binding?.editText?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    // region InputTextContracts.PresentionCallback
    override fun updateText(text: String) {
        binding?.editText?.apply {
            setText(text)
            // Puts the cursor at the end, e.g. a 12-character text leaves it at index 12, so
            // typing continues after the replaced text.
            setSelection(text.length)
        }
    }

    override fun startGoogleLogoAnimation() {
        val logo = binding?.googleTranslateImageView ?: return
        logo.setImageResource(R.drawable.logo_google_translate)
        logo.visibility = View.VISIBLE
        // The hide is posted on the logo view itself; the delay is an integer resource read in
        // milliseconds, as postDelayed takes.
        logo.postDelayed({ logo.visibility = View.GONE },
            resources.getInteger(R.integer.google_translate_logo_display_duration).toLong())
    }
    // endregion

    // region SlideUpFragment.OnClickListener
    override fun onTapDoneButton() {
        // The keyboard is closed before the presenter acts on the tap, and the current text goes
        // with it.
        hideKeyboard()
        presenter?.onTapDoneButton(currentText)
    }

    override fun onTapPropertyButton() {
        hideKeyboard()
        presenter?.onTapPropertyButton(currentText)
    }
    // endregion

    /**
     * The file the camera writes the photo to, shared through the app's FileProvider.
     */
    fun createCameraImagePath(): Uri? {
        // Returns null when detached or when getExternalFilesDir gives null, e.g. with external
        // storage unavailable.
        val context = context ?: return null
        val file = cameraImageFile(context) ?: return null
        // The authority must match a FileProvider the app declares, and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.obvovan.ptouch.designandprint2.provider", file)
    }

    /**
     * Uses the same name every time, so each capture overwrites the last photo and
     * onActivityResult reads back exactly the file the camera was given.
     */
    private fun cameraImageFile(context: Context): File? =
        context.getExternalFilesDir(null)?.let { File(it, CAMERA_IMAGE_FILE_NAME) }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            InputTextRouter.ocrCameraRequestCode -> {
                // Any other result, e.g. the user backing out of the camera, is ignored; the photo
                // is read from the file, not from the intent.
                if (resultCode != Activity.RESULT_OK) return
                val file = context?.let { cameraImageFile(it) } ?: return
                // decodeFile returns null for a missing or undecodable file, which ends the
                // handling quietly.
                val image = BitmapFactory.decodeFile(file.path) ?: return
                // The crop rectangle covers the whole image, e.g. a 4000×3000 photo gives Rect(0,
                // 0, 4000, 3000).
                presenter?.imageDidSelect(CropImageData(image, false, Rect(0, 0, image.width, image.height)))
            }
            // The license screen gives no result; the stored consent tells whether it was accepted.
            InputTextRouter.baiDuServiceRequestCode -> {
                // Nothing is forwarded while the flag is still off.
                if (BrPrintLabelApp.getInstance().isEnableBaiDuService) presenter?.baiDuServicePermissionDidGrant()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != InputTextRouter.cameraPermissionRequestCode) return
        // firstOrNull treats an empty result array, which the platform gives when the request is
        // interrupted, as a denial.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            presenter?.cameraPermissionDidGrant()
        } else {
            context?.let { BrPrintLabelApp.showCenteredToast(it, R.string.error_camera_permission) }
        }
    }

    private companion object {
        const val CAMERA_IMAGE_FILE_NAME = "ocr_camera_image.jpg"
    }
}
