/*
 * Owns the label document being edited and keeps the editor view in step with it. The constructor
 * either builds a new document from stored label preferences or opens one from a URI, then sets
 * its scale, edit mode and template info. Edits flow through lbxDidChange, which re-lays out the
 * objects, may store the settings as defaults and calls notifyDidUpdate. notifyDidUpdate
 * recomputes the canvas rectangle, sends the view size, rebuilds the per-object entities and
 * arrange-tool state, and notifies the weakly held child interactors. Selection lives in
 * selectedObjects, whose setter passes every change to the children and the presenter.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.DisplayMetrics
import android.util.SizeF

import androidx.core.content.res.ResourcesCompat

import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.GALabelEditEvent
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.extension.getMaximumTextureSize
import com.obvovan.ptouch.designandprint2.extension.size
import com.obvovan.ptouch.designandprint2.extension.templateInfo
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LbxDocument
import com.obvovan.ptouch.designandprint2.model.LbxOpenType
import com.obvovan.ptouch.designandprint2.model.TemplateInfo
import com.obvovan.ptouch.designandprint2.model.labelsetting.DocumentChangeType
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.arrangeobject.ArrangeObjectEntity
import com.obvovan.ptouch.designandprint2.module.editbar.SaveType
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.module.listlbxfiles.savedfiles.SavedFilesContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.PrintLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ErrorDialogFragment
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.LBXFileOpenException
import com.obvovan.ptouch.lbxwrapper.Barcode
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxDrawFlag
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.LbxShowMode
import com.obvovan.ptouch.lbxwrapper.LinkState
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Paper
import com.obvovan.ptouch.lbxwrapper.Text

import java.lang.ref.WeakReference

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext

import kotlin.math.max
import kotlin.math.min

/**
 * An object can be tapped only if it is not a frame, is neither edit-locked nor move-locked, has a
 * supported type and is not the child side of a link.
 */
internal fun LbxObject.isSelectable() = this !is Frame
        && !this.isEditLocked
        && !this.isMoveLocked
        && isSupported()
        && linkStatus != LinkState.Child

private fun LbxObject.isSupported() : Boolean {
    // A non-barcode is supported when its object type is in the supported list; a barcode is
    // supported only when it maps to QR code.
    val barcode = this as? Barcode ?: return objectType in LabelObject.supportObjectTypeList
    return  LabelObject.valueFromObject(barcode) == LabelObject.QRCODE
}

/**
 * Declares LBXFileOpenException for Java callers; the URI path of init is where the file is
 * opened.
 */
class LbxInteractor @Throws(LBXFileOpenException::class) constructor(
    url: Uri? = null,
    editMode: EditMode? = null,
    templateInfo: TemplateInfo? = null
) : EditLabelContracts.Interaction, EditLabelContracts.LbxInteractionOwner,
    PrintLabelContracts.PrintImageProvider, LbxObjectLayoutExtension, BolapEventInfoSendable {
    override var presenter: WeakReference<EditLabelContracts.InteractionCallback>? = null

    /**
     * Starts with New only. Override is added after a successful save, or at once when the
     * document comes from the saved-label folder.
     */
    override var supportSavedTypeList: List<SaveType> = listOf(SaveType.New)

    override val document: LbxDocument

    /**
     * Assigning always notifies, even when the new list equals the old one; selectObject compares
     * the lists first to avoid redundant updates.
     */
    override var selectedObjects: List<LbxObject> = listOf()
        set(value) {
            // The previous selection is kept before the field is replaced, so children receive
            // both the old and the new lists.
            lastSelectedObjects = field
            field = value
            // Previously selected objects that are no longer in the document are dropped from the
            // list sent to children, while lastSelectedObjects still holds them.
            val lastSelectedObjectList = document.lbx.sheet.objectManager.allObjectList.filter {
                lastSelectedObjects.contains(it)
            }
            childList.forEach { it.get()?.selectedObjectDidChange(lastSelectedObjectList, field) }
            // Passing true routes the entities to selectedObjectsDidChange, which opens or hides
            // setting menus.
            notifyObjectParameterDidChange(true)
        }

    override var lastSelectedObjects: List<LbxObject> = listOf()

    private val metrics: DisplayMetrics =
        BrPrintLabelApp.getInstance().applicationContext.resources.displayMetrics

    init {
        // A null URI builds a fresh document from preferences; otherwise the file is opened and
        // mostly keeps its own settings.
        if (url == null) {
            document = LbxDocument().apply {
                printer = AppPreferences.Printer.Model.value
                lbx.setShowMode(LbxShowMode.Mono)
                objectMargin = AppPreferences.Label.ObjectMargin.value
                margin = AppPreferences.Label.Margin.value
                isAutoLength = AppPreferences.Label.AutoLength.value
                if (!isAutoLength) {
                    labelLength = AppPreferences.Label.LabelLength.value
                    margin = AppPreferences.Label.Margin.value
                }
                labelWidth = AppPreferences.Label.Width.value
                // Fall back to the printer's default color when the stored one does not fit the width
                val appearance = AppPreferences.Label.Appearance.value
                labelAppearance = if (LabelAppearance.getLabelListFromWidthAndRegion(labelWidth, printer).contains(appearance)) {
                    appearance
                } else {
                    printer.defaultLabelColor
                }
            }
        } else {
            document = LbxDocument().apply {
                open(url)
                lbx.setShowMode(LbxShowMode.Mono)
                // Templates take the stored margin preference, and other opened files keep the
                // margin from the file.
                margin = if (lbxOpenType == LbxOpenType.Template) AppPreferences.Label.Margin.value else margin
                labelAppearance = labelAppearance
            }
            // savedFilesType is a getter with no backing field, so reading it here works even
            // though it is declared after init.
            if (savedFilesType == SavedFilesType.SavedLabel) {
                supportSavedTypeList = listOf(SaveType.New, SaveType.Override)
            }
        }
        // defaultScale in the companion caps the scale by the GL maximum texture size.
        document.scale = defaultScale(document.lbx)
        // Neither writer overwrites what the file already holds: an existing edit mode, or
        // template info with a non-empty display name.
        writeEditModeToLbxIfNeed(editMode)
        writeTemplateLogToLBXIfNeed(templateInfo)
        document.lbx.sheet.layoutManager.layoutMinimumFontSize = 5f
    }

    private val savedFilesType: SavedFilesType?
        get() = document.fileUri?.let { SavedFilesType.valueFromChildFilePath(it) }

    override val enableRepeatPrint: Boolean
        get() = document.lbx.isRepeat

    override fun setup() {
        // The closure is handed over once and reads the current document and selection each time
        // the view invokes it.
        presenter?.get()?.lbxDrawProcessDidCreate(createDrawProcess)

        // Syncs the document with the selected printer before the first size notification, so the
        // first layout already uses that printer's settings.
        updatePrinterToAppPreferences()

        notifyDidUpdate()
        notifyPrinterNameDidChange()

        // Logs one label-edit event per setup, tagged with how the document was opened.
        EventLogger.storeLabelEditEvent(
            AppPreferences.Printer.extractDeviceEventInfo(),
            GALabelEditEvent(document.lbxOpenType.toEditSource())
        )
    }

    override fun setupForSharedLabel() {
        document.updateChangeCount(DocumentChangeType.Done)
        // The warning fires only when the file's edit mode explicitly disables auto layout; a null
        // edit mode gives no warning.
        if (document.lbx.editMode?.enableAutoLayout == false) {
            presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.LabelLayoutForcedAdaption)
        }
    }

    private fun writeEditModeToLbxIfNeed(mode: EditMode?) {
        if (document.lbx.editMode != null) return
        mode?.let { document.lbx.editMode = mode }
    }

    private fun writeTemplateLogToLBXIfNeed(templateInfo: TemplateInfo?) {
        val info = document.lbx.templateInfo
        if (info?.contentDisplayName?.isNotEmpty() == true) return
        templateInfo?.let { document.lbx.templateInfo = it }
    }

    /**
     * Each call of the closure allocates a new ARGB_8888 bitmap sized by canvasRect, reattaches
     * the document canvas to it at the screen density, draws the label and then strokes the
     * selection outlines on top.
     */
    private val createDrawProcess: () -> Bitmap
        get() = {
            val canvasRect = canvasRect()
            val bitmap = Bitmap.createBitmap(canvasRect.width(), canvasRect.height(), Bitmap.Config.ARGB_8888)
            document.canvas.detach()
            document.canvas.attach(bitmap, metrics.densityDpi)

            document.lbx.draw(
                document.canvas,
                listOf(
                    LbxDrawFlag.MonoWithPaperColor,
                    LbxDrawFlag.HalfTone,
                    LbxDrawFlag.LinkIcon
                )
            )

            // Outline the selected objects on top of the label image
            val canvas = Canvas(bitmap)
            val frameColor = ResourcesCompat.getColor(BrPrintLabelApp.getInstance().resources,
                R.color.accent_text, null)

            val paint = Paint()
            paint.color = frameColor
            paint.strokeWidth = BrPrintLabelApp.getInstance().resources.getDimension(R.dimen.selected_object_frame_width)
            paint.style = Paint.Style.STROKE

            selectedObjects.forEach {
                // lPtoDPRect converts the rectangle from logical to device coordinates so the
                // outline lines up with the label drawn on the same bitmap.
                val frame = it.objRect
                document.canvas.lPtoDPRect(frame)
                canvas.drawRect(frame, paint)

            }
            bitmap

        }

    private fun notifyDidUpdate() {
        // The sheet and print rectangles are converted to device pixels, and the print rectangle
        // is first rounded outward to whole units.
        val sheetRect = document.lbx.sheet.paper.realSheetRect.apply { document.canvas.lPtoDPRect(this) }
        val canvasRect = canvasRect()
        val spaceHeightOfTop = sheetRect.top - canvasRect.top
        val labelRect = document.lbx.sheet.paper.printRect.let { rect ->
            Rect().apply { rect.roundOut(this) }.apply { document.canvas.lPtoDPRect(this) }
        }
        // The viewport moves down by the gap between the sheet top and the canvas top, clamped at
        // zero. A sheet top of 40 and a canvas top of 10 give an origin of (0, 30), and a negative
        // gap gives (0, 0).
        document.canvas.setViewportOrg(0, max(spaceHeightOfTop.toFloat(), 0f).toInt())
        presenter?.get()?.lbxSizeDidChange(
                LabelViewSize(
                    size = canvasRect.size,
                    printRect = labelRect,
                    scale = document.scale,
                    accelerated = enableHardAcceleration()
                )
        )
        // Passing false reports parameter changes without touching setting menus; the children are
        // told afterwards.
        notifyObjectParameterDidChange(false)
        childList.forEach { it.get()?.lbxDidUpdate() }
    }

    /**
     * Acceleration is reported only when the canvas width is below the GL maximum texture size; an
     * unknown size gives false.
     */
    private fun enableHardAcceleration(): Boolean {
        val egl = EGLContext.getEGL() as EGL10
        val maxTextureSize = egl.getMaximumTextureSize()
        return maxTextureSize?.let { canvasRect().width() < it } ?: false
    }

    // Label area widened by labelOutsideDrawOffset on every side
    private fun getMaxCanvasRect(): RectF {
        // Horizontal bounds come from the widest sheet and vertical bounds from the real sheet,
        // and each offset is converted from millimetres to pixels.
        val labelSheet = document.lbx.sheet.paper.sheetRectMax
        val xOffset = Paper.convertMMToPixel(labelOutsideDrawOffset.width)
        val labelSheetVer = document.lbx.sheet.paper.realSheetRect
        val yOffset = Paper.convertMMToPixel(labelOutsideDrawOffset.height)
        return RectF(
            labelSheet.left - xOffset,
            labelSheetVer.top - yOffset,
            labelSheet.right + xOffset,
            labelSheetVer.bottom + yOffset
        )
    }

    //Rectでキャンバスのサイズが返される。（ビットマップ生成のため）
    private fun canvasRect(): Rect {
        // The canvas is the real sheet in device pixels, grown by union to cover the object
        // bounds; with no objects it is the sheet alone.
        val labelRect = document.lbx.sheet.paper.realSheetRect
        document.canvas.lPtoDPRect(labelRect)
        val objectRect = document.lbx.sheet.objectManager.getObjectsRect()

        val canvasRect = if (objectRect == null) labelRect else {
            // The object bounds are clipped to the maximum canvas rectangle before conversion, so
            // objects far outside the label do not stretch the canvas without limit.
            // Rect.intersect leaves the bounds unchanged when they do not overlap at all.
            getMaxCanvasRect().let { Rect().apply { it.roundOut(this) } }.run { objectRect.intersect(this) }
            document.canvas.lPtoDPRect(objectRect)
            objectRect
        }.also { labelRect.union(it) }

        // enlarge the rect so that the selected frame is drawn in full
        val translateOffset = -(BrPrintLabelApp.getInstance().resources.getDimension(R.dimen.selected_object_frame_width) / 2).toInt()
        // A negative inset grows the rectangle, so a 4 px stroke adds 2 px on each side.
        labelRect.inset(translateOffset, translateOffset)

        return labelRect
    }

    private fun notifyObjectParameterDidChange(selectionIsChanged: Boolean) {
        // Only objects that LabelObject can classify become entities, since mapNotNull skips the
        // rest, and frames also carry their inner rectangle in device pixels.
        val entityList = document.lbx.sheet.objectManager.allObjectList.mapNotNull { lbxObject ->
            LabelObject.valueFromObject(lbxObject)?.let { labelObject ->
                EditLabelEntity(
                    frame = lbxObject.objRect.apply { document.canvas.lPtoDPRect(this) },
                    type = labelObject,
                    isSelected = this.selectedObjects.contains(lbxObject),
                    frameInsideRect = (lbxObject as? Frame)?.insideRect?.apply { document.canvas.lPtoDPRect(this) },
                    isSelectable = lbxObject.isSelectable()
                )
            }
        }
        // The arrange-tool state is sent first, then the entity list, and the view is asked to
        // redraw last.
        notifyArrangeObjectTypeDidUpdate()
        if (selectionIsChanged) {
            presenter?.get()?.selectedObjectsDidChange(entityList)
        } else {
            presenter?.get()?.objectsParameterDidChange(entityList)
        }
        notifyViewDidChange()
    }

    private fun notifyViewDidChange() {
        presenter?.get()?.lbxViewDidUpdate()
    }

    private fun notifyArrangeObjectTypeDidUpdate() {
        // Only the first selected object counts. Top-level objects are reversed and frames are
        // dropped, and an object inside a group resolves to that group's index. The neighbours at
        // index minus one and plus one decide the left and right moves, and neighbouring text
        // objects enable the text spacing tools. For [A, B, C] with B selected, the index is 1, so
        // both moves are allowed. When the object is not found, the index of -1 marks no object.
        val entityList = selectedObjects.firstOrNull()?.let { selected ->
            document.lbx.sheet.objectManager.objectList.reversed().filter { it !is Frame }.let { allObjectList ->
                allObjectList.indexOfFirst { lbxObject ->
                    if (lbxObject is Group) lbxObject.getObjects().contains(selected) else lbxObject == selected
                }.let { selectedIndex ->
                    val backwardObject = allObjectList.getOrNull(selectedIndex - 1)
                    val forwardObject = allObjectList.getOrNull(selectedIndex + 1)
                    val isTextObject = selected is Text
                    val isEnableLeftIncreaseTextSpace = isTextObject && backwardObject is Text
                    val isEnableRightDecreaseTextSpace = isTextObject && forwardObject is Text
                    ArrangeObjectEntity.createArrangeObjectEntity(
                        isNoneObject = selectedIndex < 0,
                        isSelectingGroup = allObjectList.getOrNull(selectedIndex) is Group,
                        canMoveLeft = backwardObject != null,
                        canMoveRight = forwardObject != null,
                        canTextLayoutLeft = isEnableLeftIncreaseTextSpace,
                        canTextLayoutRight = isEnableRightDecreaseTextSpace
                    )
                }
            }
        } ?: ArrangeObjectEntity.noObjectEntityList
        presenter?.get()?.arrangeToolTypeDidChange(entityList)
    }

    private fun notifyPrinterNameDidChange() {
        // The printer name is reported only while a printer is connected; otherwise null is sent.
        val selectedPrinter = if (AppPreferences.Printer.isConnected) AppPreferences.Printer.Name.value else null
        presenter?.get()?.printerDidChange(selectedPrinter)
    }

    /**
     * Every edit takes this path: layout, optional storing of defaults, a full view refresh and
     * then a recorded change.
     */
    override fun lbxDidChange() {
        layoutObjects()
        saveCurrentStateAsDefaultIfNeeded()
        notifyDidUpdate()
        // 最終的にdocumentのchangeCountが変更された状態を保存する
        document.updateChangeCount(DocumentChangeType.Done)
    }

    /**
     * Frames alone do not count as content. Returns true only when the presenter was told that the
     * label is empty.
     */
    private fun notifyLabelIsEmptyIfNeeded(): Boolean {
        val allObjectList = document.lbx.sheet.objectManager.objectList.filter { it !is Frame }
        if (allObjectList.isNotEmpty()) return false
        presenter?.get()?.labelIsEmpty()
        return true
    }

    /**
     * Children are held weakly, and the list is replaced whenever stale entries are pruned.
     */
    private var childList: MutableList<WeakReference<EditLabelContracts.LbxInteractionChild>> = mutableListOf()

    override fun addChildInteractor(child: EditLabelContracts.LbxInteractionChild) {
        // Duplicates are found with ==, and cleared references are pruned on each add but not on
        // remove.
        if (childList.none { it.get() == child }) childList.add(WeakReference(child))
        childList = childList.filter {
            it.get() != null
        }.toMutableList()
    }

    override fun removeChildInteractor(child: EditLabelContracts.LbxInteractionChild) {
        childList.removeAll { it.get() == child }
    }

    override fun checkEmpty() {
        // Only the SimpleLabel edit mode reports an empty label.
        if (document.lbx.editMode == EditMode.SimpleLabel) {
            notifyLabelIsEmptyIfNeeded()
        }
    }

    override fun checkSavedLbxFileMaxLimit() {
        // A failure while locating the directory or listing its files skips the check without a
        // warning.
        if (!SavedFilesContracts.hasSavedCountLimit) return

        val directory = runCatching {
            SavedFilesType.SavedLabel.getSaveDirectory()
        }.getOrNull() ?: return

        val files = runCatching {
            directory.findLbxFiles(true)
        }.getOrNull()

        if (files != null) {
            // Warns once the number of saved files reaches max_save_label_count, so the warning
            // already shows at the limit itself.
            if (files.size >= BrPrintLabelApp.getInstance().resources.getInteger(R.integer.max_save_label_count)) {
                presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.SavedFileCountLimit)
            }
        }
    }

    override fun closeIfNeeded() {}

    override fun closeDocument(force: Boolean) {
        // A forced close clears the change count before the unsaved-changes check.
        if (force) document.updateChangeCount(DocumentChangeType.Cleared)

        if (document.hasUnsavedChanges) {
            presenter?.get()?.documentCloseDidFail()
        } else {
            presenter?.get()?.documentDidClose()
        }
    }

    override fun selectObject(point: Point) {
        // Only the first selectable object at the point is taken, so the selection holds at most
        // one object.
        val allObjectList = document.lbx.sheet.objectManager.getObjectListAt(point,
                document.canvas, true)
        val newSelectedObjectList = listOfNotNull(allObjectList.filter { it.isSelectable() }.firstOrNull())
        // ObjectsParameterViewの更新を行う必要性がない場合、処理は行わない。
        if (selectedObjects == newSelectedObjectList) return

        selectedObjects = newSelectedObjectList
    }

    override fun selectQRObject() {
        val allObjectLists = document.lbx.sheet.objectManager.allObjectList
        // last picks the final QR barcode in allObjectList and throws NoSuchElementException when
        // none exists, so a QR object must be present.
        val qrObjectList = allObjectLists.last { (it as? Barcode)?.protocol == Barcode.CodeProtocol.QR_CODE }
        selectedObjects = listOfNotNull(qrObjectList)
    }

    override fun deselectObjects() {
        selectedObjects = listOf()
    }

    override fun changeLabelWidth(width: LabelWidth) {
        // The order matters: layout info is saved at the old width, objects are fitted to the new
        // width, unsupported frames are removed and then the usual update runs.
        saveLayoutInfoIfNeeded()
        document.labelWidth = width
        adjustObjectSizeIfNeeded()
        removeFrameIfNeeded()
        lbxDidChange()
    }

    override fun changeLabelAppearance(appearance: LabelAppearance) {
        document.labelAppearance = appearance
        lbxDidChange()
    }

    override fun labelWidthShouldChange(): Boolean = true

    override fun labelAppearanceShouldChange(): Boolean = true

    override fun registerNotifications() {
        // Each change of the printer name preference re-syncs the printer and refreshes the whole
        // label.
        AppPreferences.Printer.Name.registerOnAppPreferenceChangeListener {
            updatePrinterToAppPreferences()
            lbxDidChange()
        }
    }

    override fun unregisterNotifications() {
        AppPreferences.Printer.Name.unregisterOnAppPreferenceChangeListener()
    }

    private fun updatePrinterToAppPreferences() {
        // Nothing in the document changes until a printer model preference exists, but the printer
        // name is still reported.
        if (AppPreferences.Printer.Model.exists) {
            val beforeLabelWidth = document.labelWidth
            val beforeLabelLength = document.labelLength

            val isPrinterChanged = PrinterModel.contains(document.lbx.currentPrinter.modelName)
            document.printer = AppPreferences.Printer.Model.value

            // The width is kept when the document's current printer model name is a known
            // PrinterModel; otherwise the new printer's default width is used. Shared labels never
            // show the width warning.
            document.labelWidth = if (isPrinterChanged) document.labelWidth else document.printer.defaultLabelWidth
            if (beforeLabelWidth != document.labelWidth && document.lbxOpenType != LbxOpenType.Shared) {
                presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.LabelWidthForcedChange)
            }

            // The length warning appears only for PT_P300BT and PT_P300BTz, only when the old
            // length lies below the new minimum or above the paper maximum, and never for shared
            // labels.
            if (beforeLabelLength < document.labelLengthMin || beforeLabelLength > document.lbx.sheet.paper.paperLengthMax) {
                val printer = AppPreferences.Printer.Model.value
                if ((printer == PrinterModel.PT_P300BT || printer == PrinterModel.PT_P300BTz) && document.lbxOpenType != LbxOpenType.Shared) {
                    presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.LabelLengthForcedChange)
                }
            }

            layoutObjects()
        }
        notifyPrinterNameDidChange()
    }

    override fun save(url: Uri, type: SaveType, completion: (success: Boolean) -> Unit) {
        when (type) {
            // The change count is cleared only on success. Override is offered only after a
            // successful save.
            SaveType.New -> document.save(url) {
                if (it) {
                    document.updateChangeCount(DocumentChangeType.Cleared)
                    supportSavedTypeList = listOf(SaveType.New, SaveType.Override)
                }
                completion(it)
            }
            SaveType.Override -> document.save(url) {
                if (it) {
                    document.updateChangeCount(DocumentChangeType.Cleared)
                    supportSavedTypeList = listOf(SaveType.New, SaveType.Override)
                }
                completion(it)
            }
            else -> {}
        }
    }

    override fun removeFrameIfNeeded() {
        // Runs only when a frame exists and the width cannot hold one. Frames are deleted only in
        // SimpleLabel mode, but the warning is raised in every mode.
        if (!document.lbx.sheet.objectManager.objectList.none { it is Frame }) {
            if (!document.labelWidth.isSupportingFrame) {
                if (document.lbx.editMode == EditMode.SimpleLabel) {
                    document.lbx.sheet.objectManager.objectList.filterIsInstance<Frame>().forEach { frame ->
                        document.lbx.sheet.objectManager.deleteObject(frame)
                    }
                }
                presenter?.get()?.lbxWarningDidHappen(EditLabelWarningType.FrameForcedDelete)
            }
        }
    }

    override fun saveLayoutInfoIfNeeded(overwrite: Boolean) {
        // Both fitting steps depend on the edit mode's enableObjectSizeFitting, and a null edit
        // mode turns them off.
        if (document.lbx.editMode?.enableObjectSizeFitting == true)
            saveLayoutInfo(overwrite)
    }

    override fun adjustObjectSizeIfNeeded() {
        if (document.lbx.editMode?.enableObjectSizeFitting == true)
            adjustObjectSize()
    }

    private fun saveCurrentStateAsDefaultIfNeeded() {
        // Stores the label settings as the defaults that the constructor reads back for new
        // documents; the length is stored only when auto length is off.
        if (document.lbx.editMode?.enableStoringLabelSetting == true) {
            AppPreferences.Label.Appearance.value = document.labelAppearance
            AppPreferences.Label.Width.value = document.labelWidth
            AppPreferences.Label.AutoLength.value = document.isAutoLength

            if (!document.isAutoLength) {
                AppPreferences.Label.LabelLength.value = document.labelLength
            }
        }
    }

    override fun checkIsRepeatTemplate() {
        presenter?.get()?.onCheckIsRepeatTemplateResult(document.lbx.isRepeat)
    }

    override fun checkLbxObjectAndAura() {
        // Runs only for Aura printers. If any barcode exists, including a QR code, the error's
        // positive button deletes every barcode object and refreshes the label through
        // lbxDidChange.
        if (AppPreferences.Printer.Model.value.isAura) {
            val lbxObjectList = document.lbx.sheet.objectManager.allObjectList
            if (lbxObjectList.any { it.objectType == ObjectType.BARCODE }) {
                presenter?.get()?.onCheckLbxObjectAndAuraResult(object : ErrorDialogFragment.ErrorDialogListener {
                    override fun onDialogPositiveClick() {
                        val manager = document.lbx.sheet.objectManager
                        manager.allObjectList.forEach { lbxObject ->
                            if (lbxObject.objectType == ObjectType.BARCODE) {
                                manager.deleteObject(lbxObject)
                            }
                        }
                        lbxDidChange()
                    }
                })
            }
        }
    }

    companion object {
        private const val defaultScale = 0.5f
        private const val minScale = 0.25f
        private const val calculationErrorOffset = 100

        private val labelOutsideDrawOffset = SizeF(25f, 25f)

        /**
         * The scale is defaultScale, lowered so that the widest sheet plus calculationErrorOffset
         * fits the texture size, but never below minScale. With no texture size it stays 0.5. A
         * texture size of 4096 and a width of 10000 give about 0.41, while a width of 20000 gives
         * 0.20, which is raised to 0.25.
         */
        fun defaultScale(lbx: Lbx): Float {
            val sheetRect = lbx.sheet.paper.sheetRectMax
            val egl = EGLContext.getEGL() as EGL10
            return egl.getMaximumTextureSize().let { maxTextureSize ->
                if (maxTextureSize == null) defaultScale else {
                    max(
                        minScale,
                        min(
                            defaultScale,
                            maxTextureSize / (sheetRect.width() + calculationErrorOffset)
                        )
                    )
                }
            }
        }
    }
}
