/*
 * Runs one tag-creation flow chosen by the TAG_TYPE int extra: a URL tag, an image or movie tag, a
 * check that opens a URL, or a manually entered URL. onCreate makes a CubeTagBinder with this
 * activity as its listener and then dispatches on the extra. The binder does the work and reports
 * back through the listener callbacks, which update the toolbar link button and the progress or
 * error dialogs. The flow ends with RESULT_OK and the LINK_CUBE_DATA string, with RESULT_CANCELED,
 * or with result code 1 after the error dialog is clicked. Before showing a new dialog, the
 * activity removes every fragment from supportFragmentManager, so only one dialog is on screen.
 */
package com.obvovan.ptouch.cubetag.activity

import android.content.ClipData
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.fragment.ErrorDialogFragment
import com.obvovan.ptouch.cubetag.fragment.ProgressDialogFragment
import com.obvovan.ptouch.cubetag.manager.CubeTagBinder
import com.obvovan.ptouch.cubetag.manager.CubeTagBinderEventListener
import com.obvovan.ptouch.cubetag.manager.DialogEventListener
import com.obvovan.ptouch.cubetag.manager.isChina
import java.util.ArrayList
import java.util.Locale
import org.json.JSONException

class CubeTagActivity : AppCompatActivity(), CubeTagBinderEventListener, DialogEventListener {

    /**
     * Null until onCreate runs, so every use goes through a safe call.
     */
    private var cubeTag: CubeTagBinder? = null
    /**
     * Starts as a string resource in createURLTag, is replaced by onSelectedURL, and is sent for
     * conversion by onClickLinkCubeTag.
     */
    private var url = ""
    private var linkButton: View? = null
    private var dialogFragment: ProgressDialogFragment? = null
    private var errorDialog: ErrorDialogFragment? = null
    /**
     * Holds the TAG_TYPE extra, or -1 if it is missing, so that selectImages can pick the MIME
     * type later.
     */
    private var intentTag = -1

    /**
     * Only the error dialog's tag is handled; clicking it ends the activity with result code 1.
     */
    override fun onClickedDialog(tag: String) {
        when (tag) {
            ErrorDialogFragment.ERROR_DIALOG -> {
                error()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button shows a close icon, so it cancels the flow; the superclass still gets
        // the item afterwards.
        if (item.itemId == android.R.id.home) cancel()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        cancel()
        super.onBackPressed()
    }

    private fun createActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The link button starts hidden; only the URL flows show it.
        linkButton = toolbar.findViewById<View>(R.id.linkButton).apply {
            visibility = View.GONE
        }
        setSupportActionBar(toolbar)
    }

    private fun hideActionBar(): Unit? {
        return supportActionBar?.hide()
    }

    /**
     * The button stays disabled until onLoadFinished or onInputURL enables it.
     */
    private fun showURLTagActionBar(title: String = "") {
        linkButton?.visibility = View.VISIBLE
        linkButton?.isEnabled = false
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
            it.title = title
            it.show()
        }
    }

    /**
     * closeDialog runs first so the error dialog replaces any progress dialog.
     */
    private fun showErrorDialog(message: Int) {
        closeDialog()

        val errorMessage = getString(message)
        val f = ErrorDialogFragment.newInstance(errorMessage)
        f.show(supportFragmentManager, ErrorDialogFragment.ERROR_DIALOG)

        errorDialog = f
    }

    private fun showProcessingMessage() {
        closeDialog()

        val processingMessage = ""
        val f = ProgressDialogFragment.newInstance(processingMessage)
        f.show(supportFragmentManager, "ProgressDialogFragment")

        dialogFragment = f
    }

    /**
     * Reuses the progress dialog when one is held and creates one otherwise. For example, current
     * 3 and max 10 pass "3" and "10" as string arguments into the R.string.uploading format.
     */
    private fun updateUpdatingMessage(current: Int, max: Int) {
        dialogFragment.also {
            if (it == null) {
                val format = getString(R.string.uploading)
                val updatingMessage = String.format(format, current.toString(), max.toString())
                val f = ProgressDialogFragment.newInstance(updatingMessage)
                f.show(supportFragmentManager, "ProgressDialogFragment")
                dialogFragment = f
            } else {
                val format = getString(R.string.uploading)
                val updatingMessage = String.format(format, current.toString(), max.toString())
                it.setMessage(updatingMessage)
            }
        }
    }

    /**
     * Removes every fragment in the manager, not only dialogs, and also hides the action bar.
     * commitAllowingStateLoss lets this run even after the state has been saved.
     */
    private fun closeDialog() {
        hideActionBar()
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cubtag)
        // On this API level and above, after layout, the content child gets margins matching the
        // visible frame. For example, a bottom bound of 2400 with a frame top of 100 and a height
        // of 2100 gives topMargin 100 and bottomMargin 2400-2100-100=200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Creating the layout params for the child of the content container
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )

            // The child is looked up again inside the posted block, and the new params are applied
            // there once the window metrics are known.
            findViewById<View>(android.R.id.content).let { contentView ->
                (contentView as? ViewGroup)?.getChildAt(0)?.let { child ->
                    child.post {
                        // Obtain bounds for the current window
                        val windowMetrics = windowManager.currentWindowMetrics
                        val windowMaxBounds = windowMetrics.bounds
                        // Get visible window frame (no insets)
                        val visibleWindowFrame = Rect()
                        window.decorView.getWindowVisibleDisplayFrame(visibleWindowFrame)

                        // Update the child's layout params to match the visible window
                        layoutParams.topMargin = visibleWindowFrame.top
                        layoutParams.bottomMargin =
                            windowMaxBounds.bottom - visibleWindowFrame.height() -
                                visibleWindowFrame.top

                        // Apply the new layout params to the child of the content container
                        findViewById<View>(android.R.id.content).let { contentView ->
                            (contentView as? ViewGroup)?.getChildAt(0)?.let {
                                it.layoutParams = layoutParams
                            }
                        }
                    }
                }
            }
        }

        // The toolbar must be the support action bar before hideActionBar and the later show calls
        // can act on it.
        createActionBar()

        hideActionBar()

        // The binder gets this activity both as its context and as its event listener.
        val handler = CubeTagBinder(this, this)
        cubeTag = handler

        val intExtra = intent.getIntExtra(TAG_TYPE, -1)
        intentTag = intExtra
        when (intExtra) {
            URL_TAG -> {
                createURLTag()
            }

            IMAGE_TAG, MOVIE_TAG -> {
                createImageTag()
            }

            CHECK_TAG -> {
                // Opens the given URL in a viewer and finishes. If the OPEN_URL extra is missing,
                // it shows the ERROR_DROP_BOX error instead.
                intent.getStringExtra(OPEN_URL)?.let {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    startActivity(intent)
                    finish()
                } ?: showErrorDialog(CubeTagError.ERROR_DROP_BOX.messageID)
            }

            MANUAL_URL_TAG -> {
                createManualURLTag()
            }

            else -> {
                // A missing or unknown TAG_TYPE also gets the ERROR_DROP_BOX error.
                showErrorDialog(CubeTagError.ERROR_DROP_BOX.messageID)
            }
        }
    }

    private fun createImageTag() {
        val cubeTag = cubeTag
        // If there is no binder or initialize fails, authentication is shown first;
        // onAuthenticationComplete then goes on to selectImages.
        if (cubeTag == null || !cubeTag.initialize()) {
            displayAuthentication()
        } else {
            selectImages()
        }
    }

    private fun createURLTag() {
        // A China default locale swaps in an alternate start page.
        url = getString(R.string.top_page)
        val defaultLocale = Locale.getDefault()
        if (defaultLocale.isChina()) {
            url = getString(R.string.top_page_cn)
        }
        showURLTagActionBar()
        cubeTag?.bindURL(this, url)
    }

    private fun createManualURLTag() {
        showURLTagActionBar(getString(R.string.cube_tag_link_url_manually))
        cubeTag?.bindManualURL(this)
    }

    private fun displayAuthentication() {
        hideActionBar()
        cubeTag?.displayAuthentication(this)
    }

    private fun selectImages() {
        val intent = Intent().apply {
            // IMAGE_TAG picks images and MOVIE_TAG picks videos; any other value accepts every
            // type.
            type = when (intentTag) {
                IMAGE_TAG -> "image/*"
                MOVIE_TAG -> "video/*"
                else -> "*/*"
            }
        }
        // Videos are picked one at a time
        if (intentTag != MOVIE_TAG) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // Opens openable documents through a chooser with an empty title, and the result comes
        // back under REQUEST_GALLERY.
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, ""), REQUEST_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (requestCode == REQUEST_GALLERY && (resultCode == RESULT_OK)) -> {
                val uris = ArrayList<Uri>()
                // A multiple selection arrives in clipData and a single pick in data, so both
                // places are checked.
                if (data?.clipData != null) {
                    data.clipData?.let {
                        for (i in 0 until it.itemCount) {
                            val item: ClipData.Item? = it.getItemAt(i)
                            if (item != null) {
                                uris.add(item.uri)
                            }
                        }
                    }
                } else if (data != null) {
                    data.data?.let {
                        uris.add(it)
                    }
                }

                // If nothing was picked, the flow is treated as cancelled rather than binding an
                // empty list.
                if (uris.size == 0) {
                    cancel()
                    return
                }

                // Shows "0 of n" before the upload starts; notifyProgress moves the count forward.
                updateUpdatingMessage(0, uris.size)
                cubeTag?.bindImage(uris)
            }

            else -> {
                // Any other request, or a result other than RESULT_OK, cancels the activity.
                cancel()
            }
        }

    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun error() {
        // Code 1 is separate from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
        // an error from a cancel.
        setResult(1)
        finish()
    }

    /**
     * The binder's result string goes back to the caller under LINK_CUBE_DATA.
     */
    private fun success(data: String) {
        val bundle = Bundle().apply {
            putString(LINK_CUBE_DATA, data)
        }
        val intent = Intent().putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Shows the progress dialog, then asks the binder to convert the current url. A China locale
     * uses the binder's separate C-model conversion.
     */
    @Throws(JSONException::class)
    fun onClickLinkCubeTag(view: View) {
        showProcessingMessage()
        val defaultLocale = Locale.getDefault()
        if (defaultLocale.isChina()) {
            cubeTag?.convertURLByCModel(url)
        } else {
            cubeTag?.convertURL(url)
        }
    }

    override fun notifyProgress(count: Int, max: Int) {
        updateUpdatingMessage(count, max)
    }

    override fun onError(error: CubeTagError) {
        showErrorDialog(error.messageID)
    }

    override fun onFinishedBinding(data: String) {
        success(data)
    }

    override fun onCancel() {
        cancel()
    }

    /**
     * The link button is enabled only when the binder reports canGoBack as true.
     */
    override fun onLoadFinished(canGoBack: Boolean) {
        linkButton?.isEnabled = canGoBack
    }

    override fun onAuthenticationComplete() {
        selectImages()
    }

    /**
     * The selected URL replaces the start page, so the next link click converts it.
     */
    override fun onSelectedURL(data: String) {
        url = data
    }

    /**
     * For manual entry, a blank input keeps the link button disabled.
     */
    override fun onInputURL(isBlank: Boolean) {
        linkButton?.isEnabled = !isBlank
    }


    companion object {

        /**
         * This is the extra key under which success returns the bound data.
         */
        const val LINK_CUBE_DATA = "EditActivity.LINK_CUBE_DATA"

        /**
         * This is the request code for the document picker, checked in onActivityResult.
         */
        private const val REQUEST_GALLERY = 0
        const val TAG_TYPE = "CubeTagActivity.TAG_TYPE"
        const val URL_TAG = 0
        const val IMAGE_TAG = 1
        const val MOVIE_TAG = 2
        const val CHECK_TAG = 3
        const val MANUAL_URL_TAG = 4
        const val OPEN_URL = "CubeTagActivity.OPEN_URL"
        const val CUBETAG_BARCODE_DATA = "http"
        const val DEFAULT_BARCODE_DATA = "No link to URL or image."
    }

}
