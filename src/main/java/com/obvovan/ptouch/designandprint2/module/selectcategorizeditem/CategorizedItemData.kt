/*
 * Models one selectable entry in a categorized picker (frame, clip art or downloaded content) that
 * can be serialized and can render its own thumbnail. Companion factories build entries from the
 * three item-data types. Two shared "none" frame placeholders are kept in the companion.
 * fetchImage dispatches on categorizedItemType: real items go to CategorizedItemImageProvider,
 * while the placeholder draws a text label itself. Only isSelected and enable are mutable.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.res.ResourcesCompat

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.CategorizedItemImageProvider
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.io.Serializable

import kotlin.math.abs

class CategorizedItemData(
    var isSelected: Boolean,
    var enable: Boolean,
    val id: Int,
    val index: Int,
    val downloadContentsType: SavedContentsType? = null,
    val isNone: Boolean = false,
    val isTitle: Boolean = false,
    val isIpContents: Boolean = false,
    val categorizedItemType: CategorizedItemType
) : Serializable {

    companion object {

        /**
         * New frame entries start unselected and enabled, with categoryId and frameIndex narrowed
         * by toInt().
         */
        fun newInstance(frameItemData: FrameItemData): CategorizedItemData {
            return CategorizedItemData(
                false,
                true,
                frameItemData.categoryId.toInt(), frameItemData.frameIndex.toInt(),
                categorizedItemType = CategorizedItemType.Frame
            )
        }

        fun newInstance(clipArtItemData: ClipArtItemData, categoryId: Int): CategorizedItemData {
            return CategorizedItemData(
                false,
                true,
                categoryId, clipArtItemData.index.toInt(),
                categorizedItemType = CategorizedItemType.ClipArt
            )
        }

        /**
         * Title rows come out disabled because enable is the negation of isTitle, and a null index
         * falls back to 0.
         */
        fun newInstance(downloadImageItemData: DownloadImageItemData): CategorizedItemData {
            return CategorizedItemData(
                false,
                !downloadImageItemData.isTitle,
                downloadImageItemData.contentsId,
                (downloadImageItemData.index ?: 0),
                downloadImageItemData.type,
                categorizedItemType = CategorizedItemType.DownloadContent,
                isTitle = downloadImageItemData.isTitle,
                isIpContents = downloadImageItemData.isIpContents
            )
        }

        /**
         * The id and index of -1 mark the placeholder; the Frame type plus isNone route
         * createImage into makeNoneFrameImage.
         */
        private fun newNoItemInstance(enable: Boolean): CategorizedItemData {
            return CategorizedItemData(
                false,
                enable,
                -1,
                -1,
                isNone = true,
                categorizedItemType = CategorizedItemType.Frame
            )
        }

        /**
         * These two instances are shared by every caller, so a change to isSelected or enable on
         * one of them is seen by all users of that instance.
         */
        val frameNoItemData = newNoItemInstance(true)
        val frameNoItemDataDisable = newNoItemInstance(false)
    }

    private fun createImage(size: Rect): Bitmap? {
        // Disabled placeholders pass grayOut as true, which gives gray text on a filled
        // background.
        return when (categorizedItemType) {
            CategorizedItemType.Frame -> {
                if (isNone) {
                    makeNoneFrameImage(
                        BrPrintLabelApp.getInstance(),
                        size.width(),
                        size.height(),
                        !enable
                    )
                } else {
                    CategorizedItemImageProvider.createFrameImage(this, size)
                }
            }
            CategorizedItemType.ClipArt -> {
                CategorizedItemImageProvider.createClipArtImage(this, size)
            }
            CategorizedItemType.DownloadContent -> {
                CategorizedItemImageProvider.createDownloadContentImage(this, size)
            }
        }
    }

    /**
     * Font size is half the height, so a 100-pixel-high image uses 50-pixel text, drawn
     * horizontally centred at iw / 2 through Align.CENTER.
     */
    private fun makeNoneFrameImage(context: Context, w: Int, h: Int, grayOut: Boolean): Bitmap {
        val image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val fontSize = h / 2
        val aText = context.getString(R.string.setting_item_frame_default)
        val canvas = Canvas(image)
        val col = ResourcesCompat.getColor(
            context.resources,
            if (grayOut) {
                R.color.gray_192
            } else {
                android.R.color.black
            }, null
        )
        val paint = Paint().apply {
            isAntiAlias = true
            color = col
            textSize = fontSize.toFloat()
            textAlign = Paint.Align.CENTER
        }
        val iw = image.width
        val ih = image.height
        // Without grayOut the background is left untouched, so the newly created bitmap stays
        // transparent behind the text.
        if (grayOut) {
            canvas.drawColor(ResourcesCompat.getColor(context.resources, R.color.white_dark, null))
        }
        // Center the text vertically using the font metrics
        val fm = paint.fontMetrics
        // Because fm.top is negative, the glyph box spans abs(top) + bottom. For example, with ih
        // = 100, top = -46 and bottom = 12, textHeight is 58 and the baseline is (100 - 58) / 2 +
        // 46 = 67, which places the box top at y = 21.
        val textHeight = (abs(fm.top) + fm.bottom).toInt()
        canvas.drawText(
            aText,
            (iw / 2).toFloat(),
            ((ih - textHeight) / 2) + abs(fm.top),
            paint
        )
        return image
    }

    /**
     * Each call builds a fresh bitmap, because nothing here caches the result.
     */
    fun fetchImage(size: Rect): Bitmap? = createImage(size)
}
