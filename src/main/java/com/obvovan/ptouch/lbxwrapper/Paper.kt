/*
 * Wraps the core label engine's layout sheet so callers can read and change the paper's media,
 * length, orientation, margins and colors. Getters query `iLbx` on every access and keep no cached
 * state. Setters write to `iLbx`, copy what they set into `paperProperty`, and for media changes
 * call `layoutMediator.updatePosProperty()` so positions get recomputed. Sizes are core pixels at
 * 720 per inch, and the companion converts them to inches or millimetres. When the current media
 * is die-cut, length and auto-length changes are rejected and auto-length is switched off.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.obvovan.pns.lbxcore.ILayoutSheet
import com.obvovan.pns.lbxcore.ILbx
import kotlin.math.roundToInt

class Paper(private val layoutMediator: LayoutMediator,private val iLbx: ILbx) {

    private val TAG = "Paper"
    /**
     * Snapshot of six paper values read once at construction, so later edits to the paper do not
     * change it. The generated equality only compares `paper`, so use `hasChanged` to compare the
     * captured values.
     */
    data class Property(val paper: Paper) {
        val mediaId = paper.mediaId
        val autoLength = paper.autoLength
        val paperLength = paper.paperLength
        val orientation = paper.orientation
        val paperColor = paper.paperColor
        val paperInk = paper.paperInk
        fun hasChanged(oldProperty: Property) =
                oldProperty.mediaId != mediaId ||
                oldProperty.autoLength != autoLength ||
                oldProperty.paperLength != paperLength ||
                oldProperty.orientation != orientation ||
                oldProperty.paperColor != paperColor ||
                oldProperty.paperInk != paperInk
    }
    
    // Constants
    companion object {
        private const val INCH_TO_MILLI = 25.4f
        private const val CORE_DPI = 720f
        /**
         * Pixels to millimetres through inches, for example 360 px / 720 = 0.5 in, times 25.4 =
         * 12.7 mm.
         */
        fun convertPixelToMM(pixel: Float): Float = convertPixelToInch(pixel) * INCH_TO_MILLI
        /**
         * Millimetres to pixels, for example 25.4 mm / 25.4 = 1 in, times 720 = 720 px.
         */
        fun convertMMToPixel(mm: Float): Float = convertInchToPixel(mm / INCH_TO_MILLI)
        fun convertInchToPixel(inch: Float): Float = inch * CORE_DPI
        fun convertPixelToInch(pixel: Float): Float = pixel / CORE_DPI
    }

    // Constants
    private val MIN_PAPER_LENGTH = 12.8f
    private val MAX_PAPER_LENGTH = 2834.4f
    private val specialMediaIdList = intArrayOf(374, 382, 274)

    /**
     * Mirror of the values last set through this class, updated by the setters below.
     */
    internal val paperProperty = PaperProperty()

    // Paper media id and orientation

    var sheetRect: Rect
        set(value) =
            iLbx.changeSheetRect(value)
        get() {
            val rect = Rect()
            iLbx.getLayoutSheet().getSheetRect(rect)
            return rect
        }

    var resolution: Point 
        get() = iLbx.getLayoutSheet().getPrinterResolution()
        set(value) = iLbx.getLayoutSheet().setPrinterResolution(value)
    // 印刷解像度[ドット毎インチ]

    var mediaId: Int
        get() = iLbx.getMediaId()
        set(mediaId) {
            // Only ids the current printer supports are applied. Any other id is logged and
            // ignored.
            val idIsValid = iLbx.currentPrinterMediaIdList.contains(mediaId)
            if(idIsValid){
                paperProperty.mediaId = mediaId
                iLbx.setMediaId(mediaId)
                // Die-cut media has a fixed length, so auto-length is turned off.
                if (isDiecutPaper) iLbx.setAuto(false)
                layoutMediator.updatePosProperty()
            } else
                Log.e(TAG, "MediaId did NOT update because of invalid value")
        }

    fun getMediaName(bInch: Boolean): String {
        return iLbx.getMediaName(bInch)
    }

    var media: LbxMedia
        get() { 
            // If the printer name or media id is not recognised, falls back to the PT_E550W
            // printer and 12mm media.
            val printer: LBXPrinter = LBXPrinter.getPrinterFromName(iLbx.getCurrentPrinterName()) ?: LBXPrinter.PT_E550W
            return LbxMedia.valueOf(printer.type, iLbx.getMediaId()) ?: LbxMedia.PT_12mm
        }
        set(media) {
            if(!iLbx.currentPrinterMediaIdList.contains(media.mediaID))
                return
            // Remember which margins were at their minimum before the media changes
            val isMinimumRightMargin: Boolean = margin.x.roundToInt() == marginMin.x
            val isMinimumBottomMargin: Boolean = margin.y.roundToInt() == marginMin.y
            paperProperty.mediaId = media.mediaID
            // The show mode has to be set before the media id changes.
            if (media.isRedBlack) {
                // If changing to red or black media: Need to set mode to Red:Black first:
                iLbx.setShowMode(ILayoutSheet.ShowMode.PRINT_COLOR)
            }
            iLbx.setMediaId(media.mediaID)
            if (isDiecutPaper) iLbx.setAuto(false)
            // Keep the margins that were at their minimum at the new minimum
            val newMargin = margin
            if (isMinimumRightMargin) { // Horizontal margin was minimum:
                newMargin.x = marginMin.x.toFloat()
            }
            if (isMinimumBottomMargin) { // Vertical margin was minimum:
                newMargin.y = marginMin.y.toFloat()
            }
            if (isMinimumRightMargin || isMinimumBottomMargin) {
                margin = newMargin
            }
            layoutMediator.updatePosProperty()
        }

    val paperWidth: Float
        get() = when (orientation) {
            // In landscape the sheet rect is rotated, so the paper width is its height.
            PaperOrientation.LandScape -> realSheetRect.height()
            PaperOrientation.Portrait -> realSheetRect.width()
        }.toFloat()

    private fun setPaperWidth(value: Float) {
    }

    var paperLength: Float
        set(value) {
            if (isDiecutPaper) {
                Log.e(TAG, "Diecut paper can Not change paper length")
                return
            }
            // Setting an explicit length turns auto-length off before the core length changes.
            autoLength = false
            iLbx.changeLength(value.toInt())
            paperProperty.paperLength = sheetRect.width()
        }
        get() = when (orientation) {
            PaperOrientation.LandScape -> realSheetRect.width()
            PaperOrientation.Portrait -> realSheetRect.height()
        }.toFloat()

    val paperLengthMax: Float
        get() = when (orientation) {
            PaperOrientation.LandScape -> sheetRectMax.width()
            PaperOrientation.Portrait  -> sheetRectMax.height()
        }
        
    // The minimum allowed Paper length in pixels
    val paperLengthMin: Int
        get() = when (orientation) {
            PaperOrientation.LandScape ->
                Math.max(sheetRectMin.width(), margin.x * 2 + 2880f / resolution.x)
            PaperOrientation.Portrait ->
                Math.max(sheetRectMin.height(), margin.y * 2 + 2880f / resolution.y)
        }.toInt()

    // The minimum allowed print length in pixels
    val printLengthMin: Int
        get() = when (orientation) {
            PaperOrientation.LandScape -> {
                if (margin.x.toInt() == marginMin.x ||
                    paperLengthMin > margin.x * 2+ marginMin.x)
                    paperLengthMin - 2 * margin.x.toInt()
                else
                    marginMin.x
            }
            PaperOrientation.Portrait -> {
                if (margin.y.toInt() == marginMin.y ||
                    paperLengthMin > margin.y * 2+ marginMin.y)
                    paperLengthMin - 2 * margin.y.toInt()
                else
                    marginMin.y
            }
        }

    // Auto sheet length
    var autoLength: Boolean
        get() = iLbx.getLayoutSheet().isAuto()
        set(value) {
            // Die-cut media keeps auto-length off, see the media setters.
            if(isDiecutPaper) {
                Log.e(TAG, "Diecut paper can Not change auto length")
                return
            }
            paperProperty.autoLength = value
            iLbx.setAuto(value)
        }


    /**
     * Maximum left and top margins the layout sheet allows, as x and y.
     */
    val marginMax: Point 
        get() {
            val left = iLbx.getLayoutSheet().getMarginMax(ILayoutSheet.Margin.LEFT)
            val top = iLbx.getLayoutSheet().getMarginMax(ILayoutSheet.Margin.TOP)
            return Point(left, top)
        }

    val marginMin: Point 
        get() {
            val left = iLbx.getLayoutSheet().getMarginMin(ILayoutSheet.Margin.LEFT)
            val top = iLbx.getLayoutSheet().getMarginMin(ILayoutSheet.Margin.TOP)
            return Point(left, top)
        }

    // Paper color and ink color
    val paperColor: Int //This is the System Paper Color
        get() = iLbx.getLayoutSheet().getDrawMonoPaperColor()
    val paperInk: Int
        get() = iLbx.getLayoutSheet().getDrawMonoInkColor()

    fun setMonoColor(rgbPaper: Int, rgbInk: Int) {
        iLbx.getLayoutSheet().setMonoColor(rgbPaper, rgbInk, false)
    }

    /**
     * Delegates directly to the core mono mode flag.
     */
    var monoMode: Boolean
        get() = iLbx.getMonoMode()
        set(isMono) = iLbx.setMonoMode(isMono)

    val printRect: RectF
        get() = RectF(printRectCorePixel)

    // "Real" paper size measured in Core Pixel:
    val realSheetRect: Rect
        get() {
            val sheetRect = Rect()
            // Passing null skips the print area and fills only the sheet rect.
            iLbx.getSheetRect(sheetRect, null, true)
            return sheetRect
        }
    // The area where you may place objects, measured in Core Pixel:
    internal val printRectCorePixel: Rect
        get() {
            val sheetRect = Rect()
            val printRect = Rect()
            // The sheet rect is required by the call, but only the print area is returned.
            iLbx.getSheetRect(sheetRect, printRect, true)
            return printRect
        }

    val sheetRectMax: RectF
        get() {
            val minRect = Rect()
            val maxRect = Rect()
            // The core fills both bounds in one call, so both getters allocate both rects.
            iLbx.getLayoutSheet().getMinMaxSheetRect(minRect, maxRect)
            return RectF(maxRect)
        }
    val sheetRectMin: RectF
        get() {
            val minRect = Rect()
            val maxRect = Rect()
            iLbx.getLayoutSheet().getMinMaxSheetRect(minRect, maxRect)
            return RectF(minRect)
        }

    var margin: PointF
        get() {
            val ls: ILayoutSheet = iLbx.getLayoutSheet()
            return PointF(
                    ls.getMargin(ILayoutSheet.Margin.LEFT).toFloat(),
                    ls.getMargin(ILayoutSheet.Margin.TOP).toFloat())
        }
        set(value) {
            // The core takes one margin per call, flagged by direction. x and y get opposite flags
            // based on the current orientation.
            val isPortrait = orientation == PaperOrientation.Portrait
            iLbx.changeMargin(value.x.toInt(), isPortrait)
            iLbx.changeMargin(value.y.toInt(), !isPortrait)
            val ls: ILayoutSheet = iLbx.getLayoutSheet()
            // All four sides are read back from the sheet, so `paperProperty` holds what the core
            // accepted rather than the raw input.
            paperProperty.margin.left = (ls.getMargin(ILayoutSheet.Margin.LEFT)).toFloat()
            paperProperty.margin.top = (ls.getMargin(ILayoutSheet.Margin.TOP)).toFloat()
            paperProperty.margin.right = (ls.getMargin(ILayoutSheet.Margin.RIGHT)).toFloat()
            paperProperty.margin.bottom = (ls.getMargin(ILayoutSheet.Margin.BOTTOM)).toFloat()
        }

    // Paper orientation
    var orientation: PaperOrientation
        get() = when (iLbx.getLayoutSheet().isPortrait()) {
            true -> PaperOrientation.Portrait
            false -> PaperOrientation.LandScape
        }
        set(orientation) {
            when (orientation) {
                PaperOrientation.LandScape -> iLbx.setOrientation(false)
                PaperOrientation.Portrait -> iLbx.setOrientation(true)
            }
            paperProperty.orientation = orientation
        }

    /**
     * Derived from `media`, so it uses the same fallback media when the id is unknown.
     */
    val isDiecutPaper get() = media.isDiecut

    val isSpecialPaper get() = mediaId in specialMediaIdList
}
