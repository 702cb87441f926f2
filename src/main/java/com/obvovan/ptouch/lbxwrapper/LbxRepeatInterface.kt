/*
 * Builds the bitmaps for labels printed as a repeating pattern, starting from the Lbx printing
 * image. getNoWhiteLineBitmap fetches that image. For patterns or labels with a continuous frame,
 * it trims the blank columns at both edges and appends the frame interval as white space.
 * getRepeatBitmap tiles the result across the repeat length. The preview first recolours it to
 * paper and ink colours, then adds paper margins, and the thumbnail scales that preview. scale,
 * getPreviewBitmap, getRepeatBitmap and changeColor recycle the bitmap passed to them, so callers
 * must not reuse it, and the public methods turn any throwable into null.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix

interface LbxRepeatInterface {

    /**
     * get repeat preview image
     */
    fun Lbx.getRepeatPreview(): Bitmap? {
        // Non-repeat labels return null before any image is rendered.
        if (!isRepeat) {
            return null
        }
        return try {
            // The order matters: recolouring runs on the single trimmed tile before it is
            // multiplied, and margins are added last so they surround the whole strip rather than
            // each tile.
            changeColor(this, getNoWhiteLineBitmap(this))
                .let { getRepeatBitmap(this, it) }
                .let { getPreviewBitmap(this, it) }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Get printing image of repeat print image.
     * If Lbx is not repeat pattern or the image cannot be built, this method returns null.
     *
     * @return printing image for repeat print
     */
    fun Lbx.getRepeatPrintImage(): Bitmap? {
        if (!isRepeat) {
            return null
        }
        return try {
            // Unlike the preview, the print image keeps its original colours and has no margins
            // added.
            getRepeatBitmap(this, getNoWhiteLineBitmap(this))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Scales the finished preview from the printer resolution to the requested dpi; null from
     * getRepeatPreview propagates as null.
     */
    fun Lbx.getRepeatThumbnail(dpi: Int): Bitmap? {
        if (!isRepeat) {
            return null
        }
        return try {
            getRepeatPreview()?.let { scale(this, it, dpi) }
        } catch (e: Throwable) {
            null
        }
    }

    private fun scale(lbx: Lbx, originBitmap: Bitmap, dpi: Int): Bitmap {
        // Example: a requested dpi of 90 with a printer dpi of 180 gives 0.5, so a 1000x200
        // preview becomes 500x100.
        val scale = dpi.toFloat() / lbx.currentPrinterDpi.toFloat()
        val matrix = Matrix()
        matrix.preScale(scale, scale)
        val newBitmap = Bitmap.createBitmap(
            originBitmap, 0, 0, originBitmap.width, originBitmap.height,
            matrix, false
        )
        originBitmap.recycle()
        return newBitmap
    }

    private fun getPreviewBitmap(lbx: Lbx, originBitmap: Bitmap): Bitmap {
        val printerDpi = lbx.currentPrinterDpi.toFloat()
        // Margins are converted with printerDpi / 720; for example, a margin of 360 at 180 dpi
        // gives 90 pixels on each side.
        val marginWidth: Float = lbx.sheet.paper.margin.x * printerDpi / 720f
        val marginHeight: Float = lbx.sheet.paper.margin.y * printerDpi / 720f
        val outputBitmap = Bitmap.createBitmap(
            (originBitmap.width + 2 * marginWidth).toInt(),
            (originBitmap.height + 2 * marginHeight).toInt(),
            Bitmap.Config.RGB_565
        )

        val canvas = Canvas()
        canvas.setBitmap(outputBitmap)
        // The paper colour fills the margin area around the drawn strip.
        canvas.drawColor(lbx.sheet.paper.paperColor)
        canvas.drawBitmap(originBitmap, marginWidth, marginHeight, null)
        originBitmap.recycle()
        return outputBitmap
    }

    private fun getRepeatBitmap(lbx: Lbx, originBitmap: Bitmap): Bitmap {
        val printerDpi = lbx.currentPrinterDpi
        // The repeat length goes through Paper.convertMMToPixel. A result of zero means a single
        // tile width; otherwise both margins are subtracted and the remainder is scaled by dpi /
        // 720.
        val totalLengthInPixel = Paper.convertMMToPixel(lbx.repeatTotalLength)
        val totalWidth =
            if (totalLengthInPixel == 0f) originBitmap.width else ((totalLengthInPixel
                    - 2 * lbx.sheet.paper.margin.x) * printerDpi / 720f).toInt()
        // This is integer division. For example, totalWidth 1620 with a 400 px tile gives 4.
        val repeatCount = totalWidth / originBitmap.width
        val outputBitmap = Bitmap.createBitmap(
            totalWidth, originBitmap.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas()
        canvas.setBitmap(outputBitmap)

        // One copy is drawn at x = 0 and repeatCount more copies follow. With 1620 and 400, copies
        // sit at 0, 400, 800, 1200 and 1600, and the last one is clipped to 20 px. A totalWidth
        // smaller than the tile leaves only a clipped first copy.
        canvas.drawBitmap(originBitmap, 0f, 0f, null)
        for (i in 0 until repeatCount) {
            canvas.drawBitmap(originBitmap, (i + 1) * originBitmap.width.toFloat(), 0f, null)
        }
        originBitmap.recycle()
        return outputBitmap
    }

    /**
     * Change color of input bitmap. White parts take lbx.sheet.getPaper().getPaperColor()
     * and black parts take lbx.sheet.getPaper().getPaperInk(), blended by the red channel.
     *
     * @param originBitmap the origin bitmap. Note that, originBitmap will be recycled inside.
     * @return new bitmap of which the color was changed.
     */
    private fun changeColor(lbx: Lbx, originBitmap: Bitmap): Bitmap {
        val paperColor = lbx.sheet.paper.paperColor
        val paperInk = lbx.sheet.paper.paperInk

        val width = originBitmap.width
        val height = originBitmap.height
        val pixels = IntArray(width * height)
        originBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        originBitmap.recycle()

        // The red channel of each pixel acts as the paper weight. Red 255 yields the paper colour,
        // 0 yields the ink colour, and 128 yields roughly an even blend; alpha is forced to 255.
        for (i in 0 until width) {
            for (j in 0 until height) {
                val index = width * j + i
                val paperRate = getRed(pixels[index]) / 255f
                val inkRate = 1 - paperRate

                val red = (paperRate * getRed(paperColor) + inkRate * getRed(paperInk)).toInt()
                val green = (paperRate * getGreen(paperColor) + inkRate * getGreen(paperInk)).toInt()
                val blue = (paperRate * getBlue(paperColor) + inkRate * getBlue(paperInk)).toInt()

                pixels[index] = (255 shl 24) or (red shl 16) or (green shl 8) or blue
            }
        }
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return outputBitmap
    }

    private fun getNoWhiteLineBitmap(lbx: Lbx): Bitmap {
        // Only patterns or labels with a continuous frame are trimmed; any other label returns the
        // printing image unchanged.
        if (!lbx.isPattern && lbx.sheet.objectManager.getContinuousFrame() == null) {
            return lbx.getPrintingImage()
        }
        return deleteWhiteLine(lbx, lbx.getPrintingImage())
    }

    /**
     * Trims white columns on both sides and appends the continuous frame interval as blank space.
     */
    private fun deleteWhiteLine(lbx: Lbx, originBitmap: Bitmap): Bitmap {
        val width = originBitmap.width;
        val height = originBitmap.height;
        val pixels = IntArray(width * height)
        originBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // These count fully white columns from each edge, stopping at the first column that
        // contains any non-white pixel.
        val leftWhiteLineCount = getWhiteLineCount(pixels, width, height, true)
        val rightWhiteLineCount = getWhiteLineCount(pixels, width, height, false)

        // The interval is 0 when there is no continuous frame.
        val interval = lbx.sheet.objectManager.getContinuousFrame()?.interval(
            lbx.currentPrinterDpi,
            lbx.sheet.paper.paperWidth
        ) ?: 0

        // This test reduces to interval <= rightWhiteLineCount, meaning the gap fits inside
        // existing right-hand white columns. For example, with width 500, left 50, right 80 and
        // interval 30, the crop starts at x 50 and is 400 wide.
        if (interval + (width - leftWhiteLineCount - rightWhiteLineCount) <= width - leftWhiteLineCount) {
            return Bitmap.createBitmap(
                originBitmap, leftWhiteLineCount, 0,
                width - leftWhiteLineCount - rightWhiteLineCount + interval, height
            )
        }

        // Otherwise the content is cropped exactly and copied into a white bitmap that is wider by
        // the interval, with the content at its left edge.
        val newBitmap1 = Bitmap.createBitmap(
            originBitmap, leftWhiteLineCount, 0, width - leftWhiteLineCount - rightWhiteLineCount, height
        )
        val newBitmap2 =
            Bitmap.createBitmap(newBitmap1.width + interval, newBitmap1.height, Bitmap.Config.RGB_565)
        originBitmap.recycle()
        val canvas = Canvas()
        canvas.drawColor(
            Color.WHITE
        )
        // Erasing to white makes the appended interval area blank, since only the content is drawn
        // over it.
        newBitmap2.eraseColor(Color.WHITE)
        canvas.setBitmap(newBitmap2)
        canvas.drawBitmap(newBitmap1, Matrix(), null)
        newBitmap1.recycle()
        return newBitmap2
    }

    /**
     * Returns width when every column is white.
     */
    private fun getWhiteLineCount(pixels: IntArray, width: Int, height: Int, isFromLeft: Boolean): Int {
        var whiteLineCount = 0
        if (isFromLeft) {
            var i = 0
            while (i < width && isWhiteLine(pixels, i, width, height)) {
                ++whiteLineCount
                ++i
            }
        } else {
            var i = width - 1
            while (-1 < i && isWhiteLine(pixels, i, width, height)) {
                ++whiteLineCount
                --i
            }
        }
        return whiteLineCount
    }

    private fun isWhiteLine(pixels: IntArray, target: Int, width: Int, height: Int): Boolean {
        for (i in 0 until height) {
            // Only an exact match with opaque Color.WHITE counts, so near-white pixels end the
            // run.
            if (pixels[i * width + target] != Color.WHITE) {
                return false
            }
        }
        return true
    }

    /**
     * The channel helpers mask out alpha and shift the 8-bit channel down to the range 0–255.
     */
    private fun getBlue(color: Int): Int {
        return color and 0xff
    }

    private fun getGreen(color: Int): Int {
        return (color and 0xff00) shr 8
    }

    private fun getRed(color: Int): Int {
        return (color and 0xff0000) shr 16
    }

}
