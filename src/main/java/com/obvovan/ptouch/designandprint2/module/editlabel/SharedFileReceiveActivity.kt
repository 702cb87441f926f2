/*
 * Routes intents arriving from outside the app to one of three flows. A connected-URL link is
 * handed to the launcher. A single shared file is handled as either an LBX label or a font. A
 * batch of files goes to import. onCreate classifies the intent through ReceiveType, and the
 * process methods copy the shared content into app storage with the SharedFileReceiver extension
 * helpers. They then start LauncherActivity, EditLabelActivity or ImportFilesActivity and finish.
 * The LBX flow can pause on a storage-permission request and resume in onRequestPermissionsResult,
 * while the font flow only records the font name in preferences.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.ExternalApplicationIntent
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedInteractor
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.importfiles.ImportFilesActivity
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.hasBarcode
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.CustomFontManager
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.obvovan.ptouch.lbxwrapper.Lbx

class SharedFileReceiveActivity : AppCompatActivity(), SharedFileReceiver {

    /**
     * Set in onCreate; it stays null when the intent matches no case, and then onCreate returns
     * without routing anything or finishing.
     */
    private var receiveType: ReceiveType? = null

    private enum class ReceiveType {
        Connected, ShareFile, Import;

        companion object {
            /**
             * VIEW and SEND are tested first, so an export ID extra on such an intent is ignored.
             * A data string containing ConnectedInteractor.baseURL gives Connected, while any
             * other VIEW or SEND intent, even one with no data, gives ShareFile.
             */
            fun valueOfIntent(intent: Intent): ReceiveType? = when {
                intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND -> {
                    intent.data?.toString()?.let {
                        if (it.contains(ConnectedInteractor.baseURL)) Connected else ShareFile
                    } ?: ShareFile
                }
                intent.getStringExtra("ID") == ExternalApplicationIntent.Export.id -> {
                    Import
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The elvis return here means the null branch of the when below never runs; it only makes
        // the when exhaustive.
        receiveType = ReceiveType.valueOfIntent(intent) ?: return
        when (receiveType) {
            ReceiveType.Connected -> {
                processConnected()
            }
            ReceiveType.ShareFile -> {
                processShareFile()
            }
            ReceiveType.Import -> {
                processImportFile()
            }
            null -> {
                return
            }
        }
    }

    /**
     * The original intent's URI is forwarded as a VIEW intent only when canOpenConnectedTab allows
     * it; otherwise an error toast is shown, and both branches finish.
     */
    private fun processConnected() {
        if (canOpenConnectedTab()) {
            val intent = Intent(this, LauncherActivity::class.java)
            intent.data = this.intent.data
            intent.action = Intent.ACTION_VIEW
            startActivity(intent)
            finish()
        } else {
            BrPrintLabelApp.showCenteredToast(this, getString(R.string.error_share))
            finish()
        }
    }

    /**
     * Cleanup runs before the list is saved. An exception in either step skips the import screen
     * and opens the label editor in the Failed state instead.
     */
    private fun processImportFile() {
        runCatching {
            intent.cleanSharedLbxDirectory(this)
            intent.saveSharedLbxList(this)
        }.onSuccess { uriList ->
            handleImportAction(uriList)
        }.onFailure {
            handleShareAction(null)
        }
    }

    private fun processShareFile() {
        // Both a null type and Other end in handleShareAction(null), which opens the editor with
        // Failed status.
        val shareFileType = intent.getShareFileType(this)
        if (shareFileType == null) {
            handleShareAction(null)
            return
        }
        when (shareFileType) {
            SharedFileReceiver.ShareFileType.LbxFile -> {
                processShareLbxFile()
            }
            SharedFileReceiver.ShareFileType.FontFile -> {
                processShareFontFile()
            }
            SharedFileReceiver.ShareFileType.Other -> {
                handleShareAction(null)
            }
        }
    }

    private fun canOpenConnectedTab(): Boolean {
        // The Connected tab is refused while the current activity name matches the editor, when
        // availableConnected() is false, or on first launch; an unknown current activity counts as
        // not the editor.
        val isEditLabelScreen = MyLifecycleListener.currentActivityName?.let {
            EditLabelActivity.javaClass.name.contains(it)
        } ?: false
        return !isEditLabelScreen && BrPrintLabelApp.getInstance().availableConnected() &&
                !AppPreferences.AppInfo.FirstLaunch.value
    }

    /**
     * Check permission and open shared LBX file
     */
    private fun processShareLbxFile() {
        // On success the copied file is opened. On failure with the permission denied, a request
        // is made and the activity stays open until the result arrives; with it granted, the
        // editor opens in the Failed state.
        runCatching {
            intent.cleanSharedLbxDirectory(this)
            intent.saveSharedLbx(this)
        }.onSuccess { uri ->
            handleShareAction(uri)
        }.onFailure {
            val selfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            when (selfPermission) {
                PackageManager.PERMISSION_DENIED -> {
                    // Request permission first
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        readExternalStoragePermissionRequestCode
                    )
                }
                PackageManager.PERMISSION_GRANTED -> {
                    handleShareAction(null)
                }
            }
        }
    }

    private fun processShareFontFile() {
        // With custom fonts unavailable, null is passed on, which isFontFileAvailable rejects, so
        // the cannot-share toast is shown.
        val fontUri = if (CustomFontManager.availableCustomFont) {
            intent.saveSharedFont(this)
        } else {
            null
        }
        handleShareFontAction(fontUri)
    }

    /**
     * Result after request permission to access the shared file from another app
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            readExternalStoragePermissionRequestCode -> {
                //Granted permission -> open shared file from another app
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    // Only the save is retried here; the directory cleanup already ran before the
                    // request.
                    runCatching {
                        intent.saveSharedLbx(this)
                    }.onSuccess { uri ->
                        handleShareAction(uri)
                    }.onFailure {
                        handleShareAction(null)
                    }
                    // Is request permission is cancel -> open our app
                } else if (grantResults.isNotEmpty()) {
                    handleShareAction(null)
                }
            }
            else -> {
                handleShareAction(null)
            }
        }
    }

    /**
     * Common exit into the editor, used with a URI on success and with null for every failure
     * path.
     */
    private fun handleShareAction(uri: Uri?) {
        // Initialize lbx
        Lbx.initializeLbx(applicationContext, packageName)

        // finish is handed to checkEnableOpen as a callback; when it returns false this method
        // stops without starting the editor.
        if (!EditLabelRouter.checkEnableOpen(uri, this) { finish() }) {
            return
        }

        // For Aura printer models, a label containing a barcode is refused with a dialog.
        // reInitLbxIfNeeded runs before the LbxFile is inspected, and the activity finishes only
        // when OK is tapped.
        if (uri != null && AppPreferences.Printer.Model.value.isAura) {
            BrPrintLabelApp.getInstance().reInitLbxIfNeeded()
            if (LbxFile(uri).hasBarcode()) {
                showNotSupportObjDialog()
                return
            }
        }

        val intent = Intent(this, EditLabelActivity::class.java)
        // Open Template
        intent.putExtra("EditLabelModeKey", EditMode.Template)

        // The URI extra is added only on success; the status extra is always set, so the editor
        // can tell the two cases apart.
        if (uri != null) {
            intent.putExtra("EditLabelUriKey", uri)
            intent.putExtra("OpenSharedLabelStatusKey", OpenSharedFileStatus.Success)
        } else {
            intent.putExtra("OpenSharedLabelStatusKey", OpenSharedFileStatus.Failed)
        }

        startActivity(intent)
        finish()
    }

    private fun showNotSupportObjDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.unsupport_object_message)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            finish()
        }
        builder.create().show()
    }

    /**
     * A null list still opens ImportFilesActivity, just without EXTRA_STREAM.
     */
    private fun handleImportAction(uriList: List<Uri>?) {
        val intent = Intent(this, ImportFilesActivity::class.java)
        uriList?.let {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(it))
        }
        startActivity(intent)
        finish()
    }

    private fun handleShareFontAction(uri: Uri?) {
        // Both a null URI and a file that does not load as a font end here.
        if (!uri.isFontFileAvailable()) {
            Toast.makeText(this, R.string.error_cannot_share_fonts, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Save uri font to AddedFontList in AppPreferences
        val fontList: ArrayList<String> =
            AppPreferences.AppInfo.AddedFontList.value
        // Names are deduplicated by lastPathSegment, and new ones go to the front. For example,
        // [a.ttf] plus b.ttf gives [b.ttf, a.ttf], while sharing a.ttf again leaves it unchanged;
        // the list is written back either way.
        if (fontList.none { it == uri?.lastPathSegment }) {
            fontList.add(0, uri?.lastPathSegment ?: "")
        }
        AppPreferences.AppInfo.AddedFontList.value = fontList
        BrPrintLabelApp.getInstance().hasUnregisteredFont = true

        // Show a Toast which says complete when saving uri font in AddedFontList in App Preferences
        Toast.makeText(this, R.string.save_complete_message, Toast.LENGTH_LONG).show()

        // Reinitialize lbx if needed
        BrPrintLabelApp.getInstance().reInitLbxIfNeeded()

        finish()
    }

    /**
     * A file counts as a font when createFromFile returns something other than Typeface.DEFAULT.
     * Any exception, such as one from a null path or an unreadable file, yields false.
     */
    private fun Uri?.isFontFileAvailable(): Boolean = runCatching {
        Typeface.DEFAULT != Typeface.createFromFile(this?.path)
    }.getOrDefault(false)

    companion object {
        // Matched in onRequestPermissionsResult; any other request code opens the editor with
        // Failed status.
        const val readExternalStoragePermissionRequestCode = 553
    }
}
