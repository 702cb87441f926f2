/*
 * Wraps an LBX label file for the editor, exposing its printer, tape width, colors, length,
 * margins, repeat length and object layout as properties that read and write through to the lbx
 * sheet and paper. Some setters keep related values in step: changing the printer writes back the
 * previous margin and fixed length, and changing the margin moves a fixed paper length by twice
 * the margin difference. Opening a file sorts its location into an LbxOpenType, while a
 * change-type field and a scaled canvas hold editing state for the view.
 */
package com.obvovan.ptouch.designandprint2.model

import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import com.obvovan.ptouch.designandprint2.extension.SharedFileReceiver
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.extension.mediaType
import com.obvovan.ptouch.designandprint2.extension.objectAlignment
import com.obvovan.ptouch.designandprint2.extension.objectDirection
import com.obvovan.ptouch.designandprint2.extension.objectMargin
import com.obvovan.ptouch.designandprint2.extension.originOpenType
import com.obvovan.ptouch.designandprint2.model.labelsetting.DocumentChangeType
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.model.labelsetting.MediaType
import com.obvovan.ptouch.designandprint2.model.labelsetting.ObjectAlignment
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxfinder.LbxFileDocument
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxCanvas
import com.obvovan.ptouch.lbxwrapper.Paper
import com.obvovan.ptouch.lbxwrapper.PaperOrientation
import com.obvovan.ptouch.lbxwrapper.Text

class LbxDocument : LbxFileDocument(), BolapEventInfoSendable {
    /**
     * Set by open() from the file's location; stays New when nothing is opened or the path matches
     * no known location.
     */
    var lbxOpenType: LbxOpenType = LbxOpenType.New
    var printer: PrinterModel
        get() = PrinterModel.getPrintModel(lbx.currentPrinter)
        set(value) {
            // Margin and length are read before the printer switch and written back after it. In
            // fixed-length mode the length is restored first, and the margin setter then compares
            // against the new printer's margin, so it can move the length again by twice the
            // difference.
            val orgMargin = margin
            val orgLength = labelLength
            lbx.changePrinter(value.corePrinter)
            if (!isAutoLength) {
                labelLength = orgLength
            }
            margin = orgMargin
        }

    /**
     * Falls back to the printer's default width when the paper's media ID matches no LabelWidth.
     */
    var labelWidth: LabelWidth
        get() = LabelWidth.valueFromMediaID(lbx.sheet.paper.mediaId) ?: printer.defaultLabelWidth
        set(value) {
            lbx.sheet.paper.mediaId = value.mediaID
            // Writing a width resets the vertical margin to zero and keeps the horizontal one.
            lbx.sheet.paper.margin = PointF(lbx.sheet.paper.margin.x, 0F)
        }

    var labelAppearance: LabelAppearance
        get() {
            val labelColor = lbx.sheet.paper.paperColor
            val inkColor = lbx.sheet.paper.paperInk
            // Without a stored media type, isAura printers are taken as non-laminated and the
            // others as laminated.
            val mediaType = lbx.mediaType ?: if (printer.isAura) {
                MediaType.NonLaminate
            } else {
                MediaType.Laminate
            }
            val labelAppearance = LabelAppearance.valueFromColorInfo(labelColor, inkColor, mediaType)
            // Black-on-white and unrecognised color combinations both report the printer's default
            // label color.
            return if (labelAppearance === LabelAppearance.BlackOnWhite || labelAppearance == null) {
                printer.defaultLabelColor
            } else {
                labelAppearance
            }
        }
        set(value) {
            // Both colors and the media type are written, so later reads use the stored media type
            // instead of the printer-based fallback.
            lbx.sheet.paper.setMonoColor(value.labelColorData.rgb, value.inkColorData.rgb)
            lbx.mediaType = value.mediaType
        }
    var isAutoLength: Boolean
        get() = lbx.sheet.paper.autoLength
        set(value) {
            lbx.sheet.paper.autoLength = value
        }
    var labelLength: Float
        get() = lbx.sheet.paper.paperLength
        set(value) {
            lbx.sheet.paper.paperLength = value
        }
    var labelRepeatLength: Float
        get() {
            // The repeat length is stored in millimetres and read as pixels. Both it and the label
            // length are capped at paperLengthMax minus 28, and the larger wins: with labelLength
            // 500, paperLengthMax 1000 and a stored repeat of 300 px, max(min(500, 972), min(972,
            // 300)) gives 500.
            val tmpRepeatLength = Paper.convertMMToPixel(lbx.repeatTotalLength)
            val maxLengthOfPaper = lbx.sheet.paper.paperLengthMax - 28
            return Math.max(
                Math.min(labelLength, maxLengthOfPaper),
                Math.min(maxLengthOfPaper, tmpRepeatLength)
            )
        }
        set(value) {
            val maxLengthOfPaper = lbx.sheet.paper.paperLengthMax - 28
            val labelLength = Math.min(labelLength, maxLengthOfPaper)
            // Clamps the value between the capped label length and paperLengthMax minus 28 before
            // converting to millimetres, so a repeat shorter than the label becomes the label
            // length.
            val repeatLength = Math.max(labelLength, Math.min(maxLengthOfPaper, value))
            lbx.repeatTotalLength = Paper.convertPixelToMM(repeatLength)
        }
    val labelLengthMin: Float
        get() {
            // The printer model comes from app preferences, not from this document's printer
            // property.
            return if (AppPreferences.Printer.Model.value.isAura) {
                // Aura labels snap to the nearest standard length when within the deviation
                val printLengthMin = marginPixel * 2 + lbx.sheet.paper.printLengthMin
                // With deviation 73 the large band is 1187 to 1333 and the medium band 739 to 885.
                // For example, margins of 50 and a printLengthMin of 1150 give 1250, which returns
                // 1260.
                when {
                    printLengthMin in (labelAuraLengthLarge - labelAuraLengDeviation)..(labelAuraLengthLarge + labelAuraLengDeviation) -> {
                        labelAuraLengthLarge
                    }
                    printLengthMin in (labelAuraLengthMedium - labelAuraLengDeviation)..(labelAuraLengthMedium + labelAuraLengDeviation) -> {
                        labelAuraLengthMedium
                    }
                    else -> {
                        marginPixel * 2 + lbx.sheet.paper.printLengthMin
                    }
                }
            } else {
                // The printable minimum plus the margin at both ends.
                marginPixel * 2 + lbx.sheet.paper.printLengthMin
            }
        }

    var objectMargin: Float
        get() = lbx.objectMargin ?: 0F
        set(value) {
            lbx.objectMargin = value
        }

    var direction: LabelDirection
        get() = lbx.objectDirection
        set(value) {
            lbx.objectDirection = value
        }

    var objectAlignment: ObjectAlignment
        get() = lbx.objectAlignment
        set(value) {
            lbx.objectAlignment = value
        }

    /**
     * The margin along the label's length: x in landscape, y in portrait.
     */
    val marginPixel: Float
        get() {
            return when (lbx.sheet.paper.orientation) {
                PaperOrientation.LandScape -> lbx.sheet.paper.margin.x
                PaperOrientation.Portrait -> lbx.sheet.paper.margin.y
            }
        }

    /**
     * The getter truncates the pixel margin to Int before mapping it.
     */
    var margin: LabelMargin
        get() = LabelMargin.labelMargin(marginPixel.toInt(), lbx)
        set(labelMargin) {
            val updateMarginProc: (LabelMargin) -> Unit = { it ->
                when (lbx.sheet.paper.orientation) {
                    PaperOrientation.LandScape -> lbx.sheet.paper.margin =
                        PointF(it.pixelLength(lbx).toFloat(), lbx.sheet.paper.margin.y)
                    PaperOrientation.Portrait -> lbx.sheet.paper.margin =
                        PointF(lbx.sheet.paper.margin.x, it.pixelLength(lbx).toFloat())
                }
            }

            // Paper length grows or shrinks by the margin change on both ends
            val updateLengthProc: (Float) -> Unit = { diff ->
                lbx.sheet.paper.paperLength = lbx.sheet.paper.paperLength + (diff * 2)
            }
            val orientation = lbx.sheet.paper.orientation
            // Both orientations give the same pixel length; only the subtracted current margin
            // depends on orientation.
            val updateMarginPixel = when (orientation) {
                PaperOrientation.LandScape -> labelMargin.pixelLength(lbx)
                PaperOrientation.Portrait -> labelMargin.pixelLength(lbx)
            }
            val lengthDiff = updateMarginPixel - when (orientation) {
                PaperOrientation.LandScape -> lbx.sheet.paper.margin.x
                PaperOrientation.Portrait -> lbx.sheet.paper.margin.y
            }

            // In auto-length mode only the margin is written and the paper length is left
            // unchanged.
            if (isAutoLength) {
                updateMarginProc(labelMargin)
            } else {
                // In fixed-length mode the length changes by twice the margin difference. For
                // example, going from margin 20 to 30 turns a 400 pixel label into 420, and going
                // from 30 to 20 turns it into 380. When growing, the length is raised before the
                // margin is written; when shrinking, the margin is written first.
                if (lengthDiff > 0) {
                    updateLengthProc(lengthDiff)
                    updateMarginProc(labelMargin)
                    // Adds twice the gap left between the requested and stored margin after the
                    // first write, which is zero if the paper kept the requested value.
                    updateLengthProc(
                        when (lbx.sheet.paper.orientation) {
                            PaperOrientation.LandScape -> labelMargin.pixelLength(lbx)
                            PaperOrientation.Portrait -> labelMargin.pixelLength(lbx)
                        } - when (lbx.sheet.paper.orientation) {
                            PaperOrientation.LandScape -> lbx.sheet.paper.margin.x
                            PaperOrientation.Portrait -> lbx.sheet.paper.margin.y
                        }
                    )
                    updateMarginProc(labelMargin)
                } else {
                    updateMarginProc(labelMargin)
                    updateLengthProc(lengthDiff)
                    updateMarginProc(labelMargin)
                }
            }
        }

    val hasOutsideObject: Boolean
        get() {
            // Text is checked only horizontally against the print rectangle's left and right edges
            // truncated to Int. Every other object must lie wholly inside the rectangle.
            val printRect = lbx.sheet.paper.printRect
            val marginRange = IntRange(printRect.left.toInt(), printRect.right.toInt())
            return lbx.sheet.objectManager.objectList.any {
                if (it is Text) {
                    it.objRect.left !in marginRange || it.objRect.right !in marginRange
                } else {
                    val rect = RectF(it.objRect)
                    !printRect.contains(rect)
                }
            }
        }

    val hasUnsavedChanges: Boolean
        get() = documentChangeType != DocumentChangeType.Cleared

    val hasIpDownloadContents: Boolean
        get() = lbx.sheet.objectManager.objectList.any {
            // Non-image objects get an empty name and never count. Images count only with a
            // non-blank name other than defaultIpName.
            val ipName = (it as? Image)?.ipName ?: ""
            ipName.isNotBlank() && ipName != defaultIpName
        }

    val canvas: LbxCanvas = LbxCanvas()
    var scale: Float = 1f
        set(value) {
            field = value
            // The viewport extent is originalDPI times scale, truncated; scale 0.5 gives 360 by
            // 360.
            val size = (originalDPI * value).toInt()
            canvas.setViewportExt(size, size)
        }

    /**
     * Starts as Cleared, so a document has no unsaved changes until updateChangeCount sets another
     * type.
     */
    private var documentChangeType = DocumentChangeType.Cleared

    companion object {
        const val defaultIpName = "ip_none"
        const val originalDPI = 720
        const val labelAuraLengDeviation = 73F
        const val labelAuraLengthLarge = 1260F
        const val labelAuraLengthMedium = 812F
    }

    init {
        // Marks the lbx as new until open() records another origin.
        lbx.originOpenType = LbxOpenType.New
        canvas.setViewportOrg(0, 0)
    }

    fun updateChangeCount(type: DocumentChangeType) {
        documentChangeType = type
    }

    // Determines how the document was opened from its location
    override fun open(url: Uri) {
        // The checks run in order and the first match wins: a saved-files child path, the
        // shared-file directory, a path containing designAndPrintTemplate, then the app cache
        // directory. Only the Shared, Template and LabelPlace branches also write
        // lbx.originOpenType.
        super.open(url)
        val childFilePath = SavedFilesType.valueFromChildFilePath(url)
        lbxOpenType = if (childFilePath != null) {
            childFilePath.toLbxOpenType()
        } else if (SharedFileReceiver.containsSharedDir(BrPrintLabelApp.getInstance(), url.path ?: "")) {
            lbx.originOpenType = LbxOpenType.Shared
            LbxOpenType.Shared
        } else if (url.path?.contains("designAndPrintTemplate") == true) {
            lbx.originOpenType = LbxOpenType.Template
            LbxOpenType.Template
        } else if (url.path?.contains(BrPrintLabelApp.getInstance().baseContext.cacheDir.path) == true) {
            lbx.originOpenType = LbxOpenType.LabelPlace
            LbxOpenType.LabelPlace
        } else LbxOpenType.New
    }

    private fun SavedFilesType.toLbxOpenType(): LbxOpenType {
        return when (this) {
            SavedFilesType.SavedLabel -> LbxOpenType.SavedLabel
            SavedFilesType.PrintLog -> LbxOpenType.PrintLog
        }
    }
}
