/*
 * Switches on a debug auto-test mode and builds output file paths for it. The mode turns on only
 * after a set number of calls to tapSettingButton, and only once the user confirms a file name in
 * a dialog. getSavePrnPath uses that name to build a timestamped path under the external cache
 * directory. The object holds the count, the mode and the name as shared mutable state, and init
 * clears the mode and the name.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.obvovan.ptouch.designandprint2.BuildConfig
import com.obvovan.ptouch.designandprint2.oldstructure.entities.ProductFlavor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 自動試験用クラス
 */
object AutoTest {

    // 設定ボタンのタップをこの値押したタイミングで自動試験モードに切り替わる
    const val AUTO_TEST_MODE_COUNT = 7
    const val TAP_BUTTON_FOR_AUTO_TEST = 2
    // いくつ目のボタンを押したかのカウント
    var tapSettingCount = 0
    // 自動試験モード
    var isAutoTestMode = false
    // 自動試験モード設定可否
    @JvmStatic
    val isAvailable =
        BuildConfig.PRODUCT_FLAVOR == ProductFlavor.DEVELOPMENT || BuildConfig.PRODUCT_FLAVOR == ProductFlavor.STAGING

    // 自動試験用ファイル名
    private var autoTestFileName = ""
    private var autoTestFilePath = ""

    /**
     * Resets only the mode and the file name; tapSettingCount and autoTestFilePath keep their
     * values.
     */
    fun init() {
        isAutoTestMode = false
        autoTestFileName = ""
    }

    fun tapSettingButton(context : Context) {
        tapSettingCount++
        if (tapSettingCount != AUTO_TEST_MODE_COUNT) {
            return
        }
        // カウントが指定の値で、自動試験モードでない場合はモードの切り替えを行う
        if (!isAutoTestMode) {
            val editText = AppCompatEditText(context)
            editText.setSingleLine()
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
            dialogBuilder.setView(editText)
            dialogBuilder.setTitle("ファイル名")
            // On OK the count stays at 7, so further taps do not reopen the dialog. An empty name
            // is accepted as is.
            dialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
                autoTestFileName = editText.text.toString()
                isAutoTestMode = true
            }
            dialogBuilder.setNegativeButton(android.R.string.cancel) { _, _ ->
                isAutoTestMode = false
                tapSettingCount = 0
            }
            dialogBuilder.setCancelable(false)
            dialogBuilder.show()
            // The toast appears as soon as the dialog opens, before the user has chosen OK or
            // cancel.
            BrPrintLabelApp.showCenteredToast(context, "DEBUGモード")
            return
        }
    }

    /**
     * 保存パスを取得
     */
    fun getSavePrnPath(context: Context): String {
        if (!isAutoTestMode) {
            return ""
        }

        // The elvis return leaves the whole function with "" when external storage has no cache
        // directory.
        val dirName = "${context.externalCacheDir?.absolutePath ?: return ""}/DEBUG"
        val dir = File(dirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The check is for an index above zero, so a name such as "a/b" creates the DEBUG/a
        // subdirectory. A name with only a leading slash creates no subdirectory.
        if (autoTestFileName.lastIndexOf("/") > 0) {
            val subDir = dir.path + "/" + autoTestFileName.substring(0, autoTestFileName.lastIndexOf("/"))
            val subDirFile = File(subDir)
            if (!subDirFile.exists()) {
                subDirFile.mkdirs()
            }
        }

        val dateString =  SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())

        // For the name "a/b" the result is "<cache>/DEBUG/a/b_<yyyyMMddHHmmss>.bin". The path
        // without ".bin" stays in autoTestFilePath.
        autoTestFilePath = dir.path + File.separator + autoTestFileName + "_" + dateString
        return "$autoTestFilePath.bin"
    }

    /**
     * Lbxファイルとして保存（未実装のため常にfalse）
     */
    fun saveLbx(savePath: String) : Boolean {
        return false
    }
}
