/*
 * Builds what the edit bar shows for the open label document and carries out the bar's actions:
 * default save names, saving, direction changes, printer-restriction checks and barcode removal.
 * The document comes from the owner and results go back to the presenter, both held through weak
 * references; when either is gone, calls return early or skip the callback. setup() pushes the
 * settings array, the saved-type list and save capability to the presenter. It runs again after an
 * lbx update, a direction change and every save callback, so the bar follows the current document.
 */
package com.obvovan.ptouch.designandprint2.module.editbar

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.SaveEventInfo
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.DateUtilsExtension
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.extension.printerRestrictionList
import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelDirection
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.LbxOpenType
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.oldstructure.logics.ConvertUnit
import com.obvovan.ptouch.designandprint2.oldstructure.logics.LbxPrinterRestrictable
import com.obvovan.ptouch.designandprint2.oldstructure.manager.PrinterController
import com.obvovan.ptouch.lbxfinder.FileSortKey
import com.obvovan.ptouch.lbxfinder.LbxFile
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Paper

import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.math.round

class EditBarInteractor(val context: Context) : EditBarContracts.Interaction,
                                                        EditLabelContracts.LbxInteractionChild,
                                                        BolapEventInfoSendable, LbxPrinterRestrictable,
                                                        StringExtension {

    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = null

    override var presenter: WeakReference<EditBarContracts.InteractionCallback>? = null

    override fun setup() {
        // If the owner or its saved-type list is missing, nothing is sent at all, not even the
        // settings array.
        val savedTypeList = owner?.get()?.supportSavedTypeList ?: return
        presenter?.get()?.labelSettingDataCreated(createCurrentLabelSettingData())
        presenter?.get()?.savedStateDidChange(savedTypeList)
        notifySaveCapability()
    }

    /**
     * The presenter receives the entries in this fixed order: color, length, frame, width,
     * direction, alignment. Without a document it receives an empty array instead.
     */
    private fun createCurrentLabelSettingData(): Array<LabelSettingData> {
        val document = owner?.get()?.document ?: return arrayOf()
        return arrayOf(
                generateColorSettingData(document),
                generateLengthSettingData(document),
                generateFrameSettingData(document),
                generateWidthSettingData(document),
                generateDirectionSettingData(document),
                generateAlignmentSettingData(document)
        )
    }

    override fun createDefaultSaveFileName() {
        presenter?.get()?.defaultSaveFileNameDidCreate(createUniqueFileName())
    }

    /**
     * Returns null when there is no document, when the save directory cannot be obtained, or when
     * the numbered name is also taken. Example: title "Tag" with saved files "Tag.lbx" and
     * "Tag(2).lbx" gives numbers [2], so the result is "Tag(3)".
     */
    private fun createUniqueFileName(): String? {
        val document = owner?.get()?.document ?: return null

        // Documents not opened from LabelPlace always get a date-based name and never look at
        // saved files.
        return if (document.lbxOpenType != LbxOpenType.LabelPlace) {
            // DPから遷移の場合
            DateUtilsExtension.createDPDefaultFileName()
        } else {
            // Labelから遷移の場合
            val fileName = document.lbx.title.truncateFileName(16)
            // getSaveDirectory may throw; runCatching turns that into null, so the whole name
            // becomes null.
            val saveDir = runCatching { SavedFilesType.SavedLabel.getSaveDirectory() }.getOrNull() ?: return null

            // The case-insensitive substring filter keeps every file whose name contains the
            // title, so the checks below only search these candidates.
            val fileList = saveDir
                .findLbxFiles(true, FileSortKey.Name)
                .filter { lbxFile -> lbxFile.name.contains(fileName, ignoreCase = true) }

            // 検出出来たファイルリスト名と同じでなければそのまま返す。
            if (!checkFileExistence(fileList, fileName)) return fileName

            // ファイル名の後ろについているナンバー部分を抜き出す。
            val removePrefix = fileList
                .map { it.name }.mapNotNull {
                    // Names not of the form "title(n).lbx" give null from toIntOrNull and are
                    // dropped. For example, "Tag.lbx" stays unchanged after both removals, fails
                    // to parse and is dropped. The prefix and suffix removal is case-sensitive,
                    // unlike the filter above.
                    it.removePrefix("$fileName(").removeSuffix(").lbx").toIntOrNull()
                }

            // 抜き出してきたナンバーの最大値+1をくっつけた物と同じか
            val newFileName = "$fileName(${(removePrefix.maxOrNull() ?: 0) + 1})"

            if (!checkFileExistence(fileList, newFileName)) newFileName else null
        }
    }

    /**
     * Matches the bare name plus ".lbx", ignoring case.
     */
    private fun checkFileExistence(fileList: List<LbxFile>, fileName: String) =
        fileList.isNotEmpty() && fileList.any { it.name.equals("$fileName.lbx", ignoreCase = true) }

    private fun generateColorSettingData(document: LbxDocument): LabelSettingData {

        val appearance = document.labelAppearance
        return LabelSettingData(
                type = LabelEditMenu.Color,
                value = appearance
                        .getDisplayLabelColorName(document.labelWidth),
                image = appearance.appearanceImage,
                enable = true
        )
    }

    private fun generateLengthSettingData(document: LbxDocument): LabelSettingData {

        // Length is capped at the paper's maximum minus 28 in the same units, then converted from
        // pixels to inch or mm for display.
        val length: Float = min(document.labelLength, document.lbx.sheet.paper.paperLengthMax - 28)
        // Inches keep two decimals (1.234 becomes 123.4, rounds to 123, giving "1.23");
        // millimetres are rounded to a whole number.
        val valueText = if (BrPrintLabelApp.isUsingInchCountry())
            (round(Paper.convertPixelToInch(length) * 100f) / 100f).toString()
        else
            round(Paper.convertPixelToMM(length)).toInt().toString()
        val unit = if (BrPrintLabelApp.isUsingInchCountry()) "\"" else ConvertUnit.MM
        // Auto-length documents show the value and unit followed by the localized auto text in
        // parentheses.
        val title = if (document.isAutoLength)
            String.format("%s%s(%s)", valueText, unit, context.getString(R.string.label_length_auto)) else
            "$valueText$unit"
        // Repeat labels use the RepeatLength menu; pattern labels get a disabled length entry.
        val menuType = if (document.lbx.isRepeat) LabelEditMenu.RepeatLength else LabelEditMenu.Length

        return LabelSettingData(
                type = menuType,
                value = title,
                image = BitmapFactory.decodeResource(context.resources, R.drawable.format_length),
                enable = !document.lbx.isPattern
        )
    }

    private fun generateWidthSettingData(document: LbxDocument): LabelSettingData {
        val title = if (BrPrintLabelApp.isUsingInchCountry()) document.labelWidth.inchName else document.labelWidth.milliName

        return LabelSettingData(
                type = LabelEditMenu.Width,
                value = title,
                image = BitmapFactory.decodeResource(context.resources, R.drawable.format_width),
                enable = true
        )
    }


    private fun generateFrameSettingData(document: LbxDocument): LabelSettingData {

        // Only the top-level objectList is searched for a Frame here.
        val hasFrame = document.lbx.sheet.objectManager.objectList.any { it is Frame }

        val frameIcon = when {
            hasFrame -> R.drawable.format_frame_on
            else -> R.drawable.format_frame_off
        }

        val subtitleId = when {
            hasFrame -> R.string.setting_item_frame_is_used
            else -> R.string.setting_item_frame_default
        }

        // Enabled only when the width supports frames, the edit mode allows inserting a frame or a
        // frame already exists, and the document has no IP download contents. A null editMode
        // counts as not allowing inserts.
        val enable = when {
            document.labelWidth.isSupportingFrame -> {
                val editMode = document.lbx.editMode
                if ((editMode?.enableInsertNewFrame == true || hasFrame) && !document.hasIpDownloadContents) {
                    true
                } else false
            }
            else -> false
        }

        return LabelSettingData(
                type = LabelEditMenu.Frame,
                value = context.resources.getString(subtitleId),
                image = BitmapFactory.decodeResource(context.resources, frameIcon),
                enable = enable
        )
    }

    private fun generateDirectionSettingData(document: LbxDocument): LabelSettingData {

        val enable: Boolean
        //1ObjectLabel
        enable = (document.lbx.editMode == EditMode.SimpleLabel)

        return LabelSettingData(
            type = LabelEditMenu.Direction,
            value = document.direction.getEditBarString(context.resources),
            image = document.direction.getEditBarImage(context.resources),
            enable = enable
        )
    }

    private fun generateAlignmentSettingData(document: LbxDocument): LabelSettingData {

        val enable: Boolean
        //1ObjectLabel
        enable = (document.lbx.editMode == EditMode.SimpleLabel && !document.isAutoLength)

        return LabelSettingData(
            type = LabelEditMenu.Align,
            value = document.objectAlignment.getEditBarString(context.resources),
            image = document.objectAlignment.getEditBarImage(context.resources),
            enable = enable
        )
    }

    /**
     * After the inherited handling, the bar is rebuilt from the updated document.
     */
    override fun lbxDidUpdate() {
        super.lbxDidUpdate()
        setup()
    }

    override fun changeLabelDirection() {
        val document = owner?.get()?.document ?: return
        // Toggles between the two directions.
        document.direction = when (document.direction) {
            LabelDirection.Vertical -> LabelDirection.Horizontal
            LabelDirection.Horizontal -> LabelDirection.Vertical
        }
        // The owner is told about the change first, then setup() rebuilds the bar from the changed
        // document.
        owner?.get()?.lbxDidChange()
        setup()
    }

    /**
     * Without a save limit, saving is always allowed. With a limit, it is allowed while the file
     * count is below max_save_label_count (for example, with a limit of 100, 99 files gives true
     * and 100 gives false).
     */
    private fun notifySaveCapability() {
        val enableSave =
            if (SavedFilesContracts.hasSavedCountLimit) {
                // If the directory or the listing fails, the function returns without a callback,
                // so the presenter keeps its previous state.
                val cnt = runCatching { SavedFilesType.SavedLabel.getSaveDirectory() }.getOrNull()
                                ?. let {
                                    runCatching { it.findLbxFiles(true) }
                                        .getOrNull()
                                        ?. size
                                }
                                ?: return
                cnt < BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count)
            } else true
        presenter?.get()?.saveCapabilityDidChange(enableSave)

    }

    override fun saveAs(fileName: String) {
        var saveFileName = fileName
        // An empty name falls back to the unique name, and then to the date-based name when that
        // is null.
        if (saveFileName.isEmpty()) {
            saveFileName = createUniqueFileName() ?: DateUtilsExtension.createDPDefaultFileName()
        }

        saveProcess(saveFileName, SaveType.New)
    }

    override fun overwriteSave() {
        // Reuses the current file's last path segment without ".lbx"; a document without a file
        // URI does nothing.
        val fileName = owner?.get()?.document?.fileUri?.lastPathSegment?.removeSuffix(".lbx") ?: return
        saveProcess(fileName, SaveType.Override)
    }

    /**
     * Checks run in order: save directory, its path, the duplicate name (new saves only), then the
     * count limit. A failed directory or path lookup returns without notifying the presenter.
     */
    private fun saveProcess(fileName: String, type: SaveType) {
        val saveDir = runCatching { SavedFilesType.SavedLabel.getSaveDirectory() }.getOrNull() ?: return
        val directoryPath = saveDir.path.getPath() ?: return
        when (type) {
            SaveType.New -> {
                // 同名チェック
                val isDuplicate = saveDir.searchLbxFile("$fileName.lbx", true).isNotEmpty()
                if (isDuplicate) {
                    presenter?.get()?.saveDidFail(SaveErrorType.DuplicateFileName)
                    return
                }
            }
            else -> {
                // nop
            }
        }
        // 最大数チェック
        if (SavedFilesContracts.hasSavedCountLimit) {
            // A failed listing aborts the save without a failure callback. The limit blocks only
            // new saves, so overwriting still works at the limit.
            val cntLimit = runCatching { saveDir.findLbxFiles(true) }
                .getOrNull()
                ?. size ?: return
            if (type == SaveType.New &&
                    cntLimit >= BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count)) {
                presenter?.get()?.saveDidFail(SaveErrorType.OutOfFileCount)
                return
            }
        }
        // The URI is built from the directory path and the bare name, with no ".lbx" added here.
        val newUri = Uri.parse("$directoryPath/$fileName")
        // Reassign the document's current repeat length before saving
        owner?.get()?.document?.apply {
            val repeatLength =  owner?.get()?.document?.labelRepeatLength ?: 0F
            labelRepeatLength = repeatLength
        }
        // On success the files are recounted (0 if listing fails) for the event log and the
        // presenter; any failure reports Unknown. setup() runs in both cases to refresh settings
        // and save capability.
        owner?.get()?.save(newUri, type) {
            if (it) {
                val listFiles = runCatching { saveDir.findLbxFiles(true) }.getOrNull()
                val cnt = listFiles?.size ?: 0
                EventLogger.storeSaveEvent(AppPreferences.Printer.extractDeviceEventInfo(), SaveEventInfo(cnt))
                presenter?.get()?.saveDidSucceed(cnt)
            } else if (!it) {
                presenter?.get()?.saveDidFail(SaveErrorType.Unknown)
            }
            setup()
        }
    }

    override fun checkPrinterTemplateRestriction() {
        val lbx = owner
                ?.get()
                ?.document
                ?.lbx
                ?: return

        // For Aura printers, the first barcode found anywhere in the object tree triggers
        // auraNotSupportBarcode and returns, so the restriction result is not reported in that
        // case.
        if (AppPreferences.Printer.Model.value.isAura) {
            lbx.sheet.objectManager.allObjectList.forEach { lbxObject ->
                if (lbxObject.objectType == ObjectType.BARCODE) {
                    presenter?.get()?.auraNotSupportBarcode()
                    return
                }
            }
        }
        presenter?.get()
                ?.onCheckPrinterTemplateRestrictionResult(
                        lbx.isRestricted(),
                        lbx.printerRestrictionList
                )
    }

    override fun checkPrinterIsConnected() {
        val lbx = owner
                ?.get()
                ?.document
                ?.lbx
                ?: return

        // Restricted templates report a connection only when their restriction list has been
        // connected before and the printer is connected now. Unrestricted ones need only the
        // current connection.
        if (lbx.isRestricted()) {
            if (!lbx.printerRestrictionList.hasBeenConnected()) {
                /** NOTE: 印刷機種の制約あり かつ 印刷機種に接続しない場合は何もしない */
            } else if (isConnected()) {
                presenter?.get()?.onPrinterIsConnected()
            }
        } else {
            if (isConnected()) {
                presenter?.get()?.onPrinterIsConnected()
            }
        }
    }

    override fun removeNotSupportObj() {
        val lbx = owner
                ?.get()
                ?.document
                ?.lbx
                ?: return

        // Deletes barcode objects from the sheet, then notifies the owner once after the loop.
        lbx.sheet.objectManager.allObjectList.forEach { lbxObject ->
            if (lbxObject.objectType == ObjectType.BARCODE) {
                lbx.sheet.objectManager.deleteObject(lbxObject)
            }
        }

        owner?.get()?.lbxDidChange()
    }

    private fun isConnected(): Boolean {
        // Both the stored connected flag and Bluetooth being enabled must be true.
        return AppPreferences.Printer.isConnected && PrinterController.isEnabledBluetooth()
    }
}
