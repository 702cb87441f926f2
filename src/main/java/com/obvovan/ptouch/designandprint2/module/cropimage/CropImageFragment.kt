/*
 * Shows a bitmap in a full-screen crop dialog and hands the chosen rectangle to a listener.
 * newInstance puts the data and listener in plain fields, and onCreate copies them into
 * CropImageViewModel once, so the copies outlive configuration changes. From then on, onResume
 * builds the crop view from the view model and onStop writes the current crop rectangle back, so a
 * recreated dialog reopens where the user left off. The Done button rounds the crop rectangle
 * outward, sends it to the listener and dismisses the dialog.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage

import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.EditImageLayoutBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.util.ImageViewInfo
import android.app.Dialog

class CropImageFragment : DialogFragment() {
    companion object {
        const val TAG = "CropImageFragment"

        /**
         * The data and listener are kept in fields, not in the arguments bundle, so onCreate must
         * copy them into the view model before they can be used after recreation.
         */
        fun newInstance(data: CropImageData, listener: CropImageListener): CropImageFragment {
            val fragment = CropImageFragment()
            fragment.cropImageData = data
            fragment.listener = listener
            return fragment
        }
    }

    interface CropImageListener {
        /**
         * Tap Crop button.
         * @param cropImageData crop image data to return.
         */
        fun onCropDone(cropImageData: CropImageData)
    }

    private var cropImageData: CropImageData? = null
    private var listener: CropImageListener? = null
    private var binding: EditImageLayoutBinding? = null

    /**
     * Returns null until the fragment is attached, so every caller uses safe calls and skips its
     * work in that state.
     */
    private fun getStoredViewModel(): CropImageViewModel? {
        return if (isAdded) {
            ViewModelProviders.of(this).get(CropImageViewModel::class.java)
        } else {
            null
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancelling off, the back key is handled by the key listener below, and the Cancel
        // and Done buttons dismiss the dialog.
        isCancelable = false
        binding = EditImageLayoutBinding.inflate(LayoutInflater.from(context))
        activity?.let {
            binding?.root?.fitWindowSize(it)
        }

        val dialog = AlertDialog.Builder(requireContext(), android.R.style.Theme_NoTitleBar).setView(binding?.root)
            .setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@CropImageFragment.dialog?.dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }.create()
        dialog.window?.setWindowAnimations(R.style.CropImageWindow)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the SavedInstanceState exists, use stored data.
        if (savedInstanceState == null) {
            // This runs only on first creation, because after recreation these fields are null and
            // would overwrite the saved data.
            getStoredViewModel()?.cropImageData = cropImageData
            getStoredViewModel()?.listener = listener
        }
    }

    //set crop image and crop size
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the crop view is rebuilt from the view model, which onStop
        // keeps up to date.
        dialog?.let { setupViews(it) }
    }

    override fun onStop() {
        super.onStop()
        // Save the current data to view model before dialog view is detached from window.
        getStoredViewModel()?.cropImageData?.let {
            val imageCropRect = binding?.editImageCropView?.getImageCropRect()
            val cropRect = if (binding != null && imageCropRect != null) {
                // roundOut widens to whole pixels, so (10.2, 5.7, 99.1, 50.0) becomes (10, 5, 100,
                // 50); without a binding an empty Rect is stored.
                Rect().also { imageCropRect.roundOut(it) }
            } else Rect()
            // isTrimming is set to true so the next setupViews restores this rectangle instead of
            // resetting to the full image.
            getStoredViewModel()?.cropImageData = CropImageData(it.image, true, cropRect)
        }
    }

    private fun setupViews(dialog: Dialog) = dialog.also {
        binding?.let { binding ->
            getStoredViewModel()?.cropImageData?.let { cropImageData ->
                val cropRect = if (cropImageData.isTrimming) {
                    cropImageData.cropRect
                } else {
                    // Without trimming, the crop starts as the whole bitmap; for example, 640x480
                    // gives Rect(0, 0, 640, 480).
                    Rect(0, 0, cropImageData.image.width, cropImageData.image.height)
                }
                binding.editImageCropView.apply {
                    setImageViewInfo(ImageViewInfo().also {
                        it.setBitmap(cropImageData.image)
                        it.setCropRect(cropRect)
                    })
                }

                binding.cropDoneButton.setOnClickListener {
                    // The crop rectangle is read when the button is tapped, not when the listener
                    // is set, so it reflects the user's last adjustment.
                    val data = CropImageData(cropImageData.image, true,
                        Rect().also { binding.editImageCropView.getImageCropRect().roundOut(it) }
                    )
                    // The listener is taken from the view model because this instance's field is
                    // null after recreation.
                    getStoredViewModel()?.listener?.onCropDone(data)
                    dialog.dismiss()
                }
                binding.cropCancelButton.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Lives across configuration changes for this fragment; onStop replaces cropImageData with the
     * latest crop.
     */
    class CropImageViewModel : ViewModel() {
        var cropImageData: CropImageData? = null
        var listener: CropImageListener? = null
    }
}
