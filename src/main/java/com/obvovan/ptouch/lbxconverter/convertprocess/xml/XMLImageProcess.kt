/*
 * For each image:image element, the image file is first shrunk so that its pixel area is no larger
 * than 720 by 720. It is saved as PNG, and the trimming rectangle is scaled by the same ratio. A
 * second pass then resets the trimming for the object's rotation, resizes the object and moves its
 * image:orgPos so the picture keeps its place. The passes run in this order because the second
 * decodes the PNG name and reads the trim values that the first wrote. ObjRect holds the point
 * values read from the XML. Trim values times 10 are compared against bitmap pixel sizes.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.Size
import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess
import com.obvovan.ptouch.lbxconverter.extension.toPtString
import com.obvovan.ptouch.lbxconverter.extension.toPtValue
import java.io.File
import java.io.FileOutputStream
import kotlin.math.sqrt

/**
 * 画像に関するXML情報を変換するXML変換処理クラス
 */
class XMLImageProcess : XMLConvertProcess {

    /** 0, 90, 180, 270の値のみを持つ画像の回転角を表す列挙型 */
    enum class Angle(private val angle: String) {
        ROT_0("0"),
        ROT_90("90"),
        ROT_180("180"),
        ROT_270("270");

        fun getAngle() = angle
        companion object {
            /**
             * Only the exact strings "0", "90", "180" and "270" match. A value such as "90.0"
             * gives null, and the trim pass then skips that image.
             */
            fun valueFor(angle: String): Angle? {
                return values().find { it.getAngle() == angle }
            }
        }
    }

    override fun convert(lbx: LBXParser) {
        val images = lbx.exploreElement("image:image")
        for (e in images) {
            resizeImageFile(lbx, e)
            imageTrimRectProcess(lbx, e)
        }
    }

    /**
     * 一度だけ画像の描画倍率を変更するためのメソッド。画像の描画倍率の変更に伴い、画像ファイル、
     * その他のメタ情報も更新する。
     */
    private fun resizeImageFile(lbx: LBXParser, imageData: LBXXmlData) {
        // Only the first image:imageStyle is used, and an image without a fileName is left
        // untouched.
        val imageStyleData: LBXXmlData = imageData.exploreElement("image:imageStyle").firstOrNull() ?: return
        val fileName = imageStyleData.attributes["fileName"] ?: return

        val imageFile = lbx.unzippedFile(fileName)

        // If the file cannot be decoded, decodeFile returns null and the image is skipped before
        // any file or attribute changes.
        val imageBitmap = BitmapFactory.decodeFile(imageFile.path) ?: return
        val resizedImageBitmap = imageBitmap.scale(resizeImageSizeThreshold)
        // PNGファイルに上書き保存する
        val compressedImageFile = File(imageFile.path.replaceFirst(Regex("\\.[^./]+$"), ".png"))
        FileOutputStream(compressedImageFile).use {
            resizedImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // Only the bare file name is stored, without the directory part of the unzipped path.
        imageStyleData.attributes["fileName"] = compressedImageFile.name

        val originalTrimRect = ObjRect.generateTrimRect(imageData)
        if (originalTrimRect != null) {
            // The width ratio is used for both axes. A 1440-wide image scaled to 720 gives 0.5, so
            // a trimOrgX of 20 becomes 10.
            val ratio = resizedImageBitmap.width.toFloat() / imageBitmap.width
            val newOrgX = originalTrimRect.x * ratio
            val newOrgY = originalTrimRect.y * ratio
            val newOrgWidth = originalTrimRect.width * ratio
            val newOrgHeight = originalTrimRect.height * ratio
            val newTrimRect = ObjRect(x = newOrgX, y = newOrgY, width = newOrgWidth, height = newOrgHeight)
            // The trim values are written back only when an image:trimming element exists. The
            // rectangle is computed earlier because generateTrimRect already needs that element.
            val imageTrimmingData = imageData.exploreElement("image:trimming").firstOrNull()
            if (imageTrimmingData != null) {
                imageTrimmingData.attributes["trimOrgX"] = newTrimRect.x.toPtString()
                imageTrimmingData.attributes["trimOrgY"] = newTrimRect.y.toPtString()
                imageTrimmingData.attributes["trimOrgWidth"] = newTrimRect.width.toPtString()
                imageTrimmingData.attributes["trimOrgHeight"] = newTrimRect.height.toPtString()
            }
        }

        // The source file is only scheduled for deletion when the JVM exits; it stays on disk for
        // the rest of the run.
        imageFile.deleteOnExit()
        imageBitmap.recycle()
        resizedImageBitmap.recycle()
    }

    /**
     * 画像オブジェクトに対するトリミングをリセットして収まるようにするメソッド。
     */
    private fun imageTrimRectProcess(lbx: LBXParser, imageData: LBXXmlData) {
        // Each of these steps returns early, so an image with missing geometry, angle or file name
        // keeps its trimming and position unchanged.
        val objectRect = ObjRect.generateObjRect(imageData) ?: return
        val objectStyle = imageData.exploreElement("pt:objectStyle").firstOrNull() ?: return
        val degreeStr = objectStyle.attributes["angle"] ?: return
        val angle = Angle.valueFor(degreeStr) ?: return
        val imageStyle = imageData.exploreElement("image:imageStyle").firstOrNull()
        val fileName = imageStyle?.run { attributes["fileName"] } ?: return
        val imageFile = lbx.unzippedFile(fileName)
        val image = BitmapFactory.decodeFile(imageFile.path) ?: return
        // With no enabled trimming, the full bitmap size at the origin is used as the trim
        // rectangle.
        val orgRect = ObjRect.generateTrimRect(imageData) ?: ObjRect(0f, 0f, image.width.toFloat(), image.height.toFloat())
        val percentage = when (angle) {
            // The smaller of the two ratios makes the trimmed area fit inside the object box. For
            // 90 and 270 the trim width and height swap sides. For example, a 100 by 50 object
            // with a 20 by 10 trim gives min(100/200, 50/100) = 0.5.
            Angle.ROT_0, Angle.ROT_180 -> minOf(objectRect.width / (orgRect.width * 10), objectRect.height / (orgRect.height * 10))
            Angle.ROT_90, Angle.ROT_270 -> minOf(objectRect.width / (orgRect.height * 10), objectRect.height / (orgRect.width * 10))
        }
        // The margins are the pixels cut off at each side. For a 400 by 300 image with trim (5, 5,
        // 20, 10), the top-left margin is (50, 50) and the bottom-right margin is (400-200-50,
        // 300-100-50) = (150, 150).
        val tlDeviation = PointF(orgRect.x * 10, orgRect.y * 10)
        val brDeviation = PointF(image.width - orgRect.width * 10 - tlDeviation.x, image.height - orgRect.height * 10 - tlDeviation.y)
        updateTrimRect(imageData, orgRect, angle, tlDeviation, brDeviation, percentage)
        // objectRect was read before updateTrimRect rewrote the object width and height, so the
        // new position is based on the old x and y.
        updateOrgPos(imageData, objectRect, angle, image, tlDeviation, brDeviation, percentage)
        image.recycle()
    }

    /**
     * 引数に従ってTrimRectおよびオブジェクトのサイズを更新するメソッド
     *
     * @param imageData 更新対象となる画像オブジェクトのXMLデータ
     * @param currentTrimRect 画像の描画領域を構成することになる座標や長さの情報
     * @param angle 画像オブジェクトの回転角
     * @param upperLeftMargin 回転がかかった際の左上の四角形の頂点を0,0とした、回転されてない各画像の三角形の原点のオフセット位置
     * @param underRightMargin 回転がかかった際の右下の四角形の頂点を0,0とした、回転されてない各画像の三角形の最終座標位置
     * @param scale 画像描画領域を更新した際に、指定倍率だけ縮小または拡大するための倍率の値
     */
    private fun updateTrimRect(
        imageData: LBXXmlData,
        currentTrimRect: ObjRect,
        angle: Angle,
        upperLeftMargin: PointF,
        underRightMargin: PointF,
        scale: Float
    ) {
        val newTrimRect = calcNewTrimRect(currentTrimRect, angle, upperLeftMargin, underRightMargin)
        val imageTrimming = imageData.exploreElement("image:trimming").firstOrNull()
        imageTrimming?.apply {
            attributes["trimOrgX"] = newTrimRect.x.toPtString()
            attributes["trimOrgY"] = newTrimRect.y.toPtString()
            attributes["trimOrgWidth"] = newTrimRect.width.toPtString()
            attributes["trimOrgHeight"] = newTrimRect.height.toPtString()
        }
        val objectStyle = imageData.exploreElement("pt:objectStyle").firstOrNull()
        objectStyle?.apply {
            // The object size is the new trim size back in pixels times the fit ratio. A 20-wide
            // trim at scale 0.5 gives 20*10*0.5 = 100.
            attributes["width"] = (newTrimRect.width * 10 * scale).toPtString()
            attributes["height"] = (newTrimRect.height * 10 * scale).toPtString()
        }
    }

    /**
     * 引数に従って新しい画像の描画枠を作り出すメソッド
     *
     * @param currentTrimRect 画像の描画領域を構成することになる座標や長さの情報
     * @param angle 画像オブジェクトの回転角
     * @param upperLeftMargin 回転がかかった際の左上の四角形の頂点を0,0とした、回転されてない各画像の三角形の原点のオフセット位置
     * @param underRightMargin 回転がかかった際の右下の四角形の頂点を0,0とした、回転されてない各画像の三角形の最終座標位置
     */
    private fun calcNewTrimRect(currentTrimRect: ObjRect, angle: Angle, upperLeftMargin: PointF, underRightMargin: PointF): ObjRect = when (angle) {
        // The trim origin is taken from whichever margin sits at the top-left after rotation. For
        // 180, the bottom-right margin (150, 150) gives an origin of (15, 15). For 90 and 270 the
        // width and height swap.
        Angle.ROT_0 -> currentTrimRect.copy()
        Angle.ROT_90 -> ObjRect(underRightMargin.y / 10, upperLeftMargin.x / 10, currentTrimRect.height, currentTrimRect.width)
        Angle.ROT_180 -> ObjRect(underRightMargin.x / 10, underRightMargin.y / 10, currentTrimRect.width, currentTrimRect.height)
        Angle.ROT_270 -> ObjRect(upperLeftMargin.y / 10, underRightMargin.x / 10, currentTrimRect.height, currentTrimRect.width)
    }

    /**
     * 引数に従って新しいオブジェクトの配置情報を保ったオブジェクト座標を更新するメソッド
     *
     * @param imageData 更新対象となる画像オブジェクトのXMLデータ
     * @param objRect 画像オブジェクトの座標や長さ情報
     * @param angle 画像オブジェクトの回転角
     * @param image 画像オブジェクトの画像ビットマップイメージ
     * @param upperLeftMargin 回転がかかった際の左上の四角形の頂点を0,0とした、回転されてない各画像の三角形の原点のオフセット位置
     * @param underRightMargin 回転がかかった際の右下の四角形の頂点を0,0とした、回転されてない各画像の三角形の最終座標位置
     * @param scale 画像描画領域を更新した際に、指定倍率だけ縮小または拡大するための倍率の値
     */
    private fun updateOrgPos(
        imageData: LBXXmlData,
        objRect: ObjRect,
        angle: Angle,
        image: Bitmap,
        upperLeftMargin: PointF,
        underRightMargin: PointF,
        scale: Float
    ) {
        val newOrgPos = calcNewOrgPos(objRect, angle, image, upperLeftMargin, underRightMargin, scale)
        val orgPos = imageData.exploreElement("image:orgPos").firstOrNull()
        orgPos?.apply {
            attributes["x"] = newOrgPos.x.toPtString()
            attributes["y"] = newOrgPos.y.toPtString()
            attributes["width"] = newOrgPos.width.toPtString()
            attributes["height"] = newOrgPos.height.toPtString()
        }
    }

    /**
     * 画像オブジェクトの配置情報（位置座標、大きさ、回転の角度）を保った、オブジェクトの位置を生成する。
     *
     * @param objRect 画像オブジェクトの座標や長さ情報
     * @param angle 画像オブジェクトの回転角
     * @param image 画像オブジェクトの画像ビットマップイメージ
     * @param upperLeftMargin 回転がかかった際の左上の四角形の頂点を0,0とした、回転されてない各画像の三角形の原点のオフセット位置
     * @param underRightMargin 回転がかかった際の右下の四角形の頂点を0,0とした、回転されてない各画像の三角形の最終座標位置
     * @param scale 画像描画領域を更新した際に、指定倍率だけ縮小または拡大するための倍率の値
     */
    private fun calcNewOrgPos(
        objRect: ObjRect,
        angle: Angle,
        image: Bitmap,
        upperLeftMargin: PointF,
        underRightMargin: PointF,
        scale: Float
    ): ObjRect = when (angle) {
        // The object origin is moved back by the scaled margin that was cut off, and its size
        // becomes the whole bitmap scaled. With margin 50 and scale 0.5, x decreases by 25 and a
        // 400-pixel width becomes 200.
        Angle.ROT_0 -> ObjRect(objRect.x - upperLeftMargin.x * scale, objRect.y - upperLeftMargin.y * scale, image.width * scale, image.height * scale)
        Angle.ROT_90 -> ObjRect(objRect.x - underRightMargin.y * scale, objRect.y - upperLeftMargin.x * scale, image.height * scale, image.width * scale)
        Angle.ROT_180 -> ObjRect(objRect.x - underRightMargin.x * scale, objRect.y - underRightMargin.y * scale, image.width * scale, image.height * scale)
        Angle.ROT_270 -> ObjRect(objRect.x - upperLeftMargin.y * scale, objRect.y - underRightMargin.x * scale, image.height * scale, image.width * scale)
    }

    /**
     *  画像オブジェクトの描画を行う際の座標や長さの情報
     *
     * @property x 原点のX座標
     * @property y 原点のY座標
     * @property width 横幅の長さ
     * @property height 縦幅の長さ
     *
     */
    class ObjRect(var x: Float, var y: Float, var width: Float, var height: Float) {

        /**
         * Both factories return null as soon as any needed element or attribute is missing, so
         * callers never get a partly filled rectangle.
         */
        companion object {
            /**
             * LBXXmlData　XMLオブジェクトデータ から画像オブジェクトの描画情報を生成し返すメソッド
             *
             * @param xmlData ODF-XMLのオブジェクトのデータ
             */
            fun generateObjRect(xmlData: LBXXmlData): ObjRect? {
                val objectStyle = xmlData.exploreElement("pt:objectStyle").firstOrNull() ?: return null
                val x = objectStyle.attributes["x"] ?: return null
                val y = objectStyle.attributes["y"] ?: return null
                val width = objectStyle.attributes["width"] ?: return null
                val height = objectStyle.attributes["height"] ?: return null
                return ObjRect(x.toPtValue(), y.toPtValue(), width.toPtValue(), height.toPtValue())
            }

            /**
             * LBXXmlData　XMLオブジェクトデータ から画像オブジェクトの描画トリミング情報を生成し返すメソッド。
             *
             * @param xmlData ODF-XMLのオブジェクトのデータ
             */
            fun generateTrimRect(xmlData: LBXXmlData): ObjRect? {
                val imageTrimming = xmlData.exploreElement("image:trimming").firstOrNull() ?: return null
                val flag = imageTrimming.attributes["flag"] ?: return null
                // toBoolean accepts only "true", ignoring case; any other flag value counts as no
                // trimming.
                if (!flag.toBoolean()) return null
                val x = imageTrimming.attributes["trimOrgX"] ?: return null
                val y = imageTrimming.attributes["trimOrgY"] ?: return null
                val width = imageTrimming.attributes["trimOrgWidth"] ?: return null
                val height = imageTrimming.attributes["trimOrgHeight"] ?: return null
                return ObjRect(x.toPtValue(), y.toPtValue(), width.toPtValue(), height.toPtValue())
            }
        }

        /**
         * 深い複製を生成するためのメソッド
         */
        fun copy(): ObjRect {
            // ObjRect has mutable fields, so this copy gives a separate instance that can change
            // without affecting the original.
            return ObjRect(x, y, width, height)
        }

    }

}

/**
 * This is used as an area limit of 720*720 = 518400 pixels, not as a bound on each side.
 */
internal val resizeImageSizeThreshold = Size(720, 720)

internal fun Bitmap.scale(referenceSize: Size): Bitmap {
    // A scale of 1 or more means the image area is within the limit, and the same bitmap is
    // returned.
    if (getScale(referenceSize) >= 1.0f) {
        return this
    }

    // Both sides use one factor and are truncated to Int, so the aspect ratio is kept to within a
    // pixel.
    return Bitmap.createScaledBitmap(
        this,
        (width * getScale(referenceSize)).toInt(),
        ((height * getScale(referenceSize))).toInt(),
        true
    )
}

private fun Bitmap.getScale(referenceSize: Size): Float {
    val thresholdSize = height.toFloat() * width
    val referenceThreshold = referenceSize.run { height * width }
    // The rate is the image area divided by the limit area. A 1440 by 1440 image gives a rate of 4
    // and a scale of 1/sqrt(4) = 0.5, which yields 720 by 720.
    val rate = thresholdSize / referenceThreshold
    // An empty bitmap gives a rate of 0. Returning 1 here avoids dividing by sqrt(0) and leaves
    // the bitmap unscaled.
    if (rate <= 0f) {
        return 1.0f
    }
    return 1.0f / sqrt(rate)
}
