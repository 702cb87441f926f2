/*
 * Renders thumbnail bitmaps for frames, clip art and downloaded content images by setting up a
 * reusable lbx object of the matching kind and calling its getImage at the device's current
 * density. The three objects are created lazily from the sheet of lbx on first use and kept
 * afterwards, so assigning a new lbx later does not affect them. Every call overwrites the
 * settings left by the previous call on the same object, and getCategoryName shares its object
 * with createClipArtImage.
 */
package com.obvovan.ptouch.designandprint2.model

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.DisplayMetrics
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent.SelectDownloadContentInteractor
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.io.File

/**
 * LbxObjectが持つ画像データからサムネイル取得するユーティリティクラス
 */
object CategorizedItemImageProvider {

    // サムネイル画像生成に使うLbx
    var lbx = Lbx()

    // LbxKitのgetImageのために都度取得する必要のある端末情報
    private val displayDpi: DisplayMetrics
        get() = BrPrintLabelApp.getInstance().resources.displayMetrics

    // キャッシュを持っておくフレーム、クリップアート、画像LbxObject
    private val frameObject by lazy { lbx.sheet.objectManager.newObject(ObjectType.FRAME) as? Frame }
    /**
     * Like the frame object, this is null when newObject returns a different type, and every
     * method that uses it then returns null.
     */
    private val clipArtObject by lazy { lbx.sheet.objectManager.newObject(ObjectType.CLIPART) as? ClipArt }
    private val imageObject by lazy { lbx.sheet.objectManager.newObject(ObjectType.IMAGE) as? Image }

    /**
     * 指定したサイズのフレーム画像
     * @param[data] 対象のフレームのデータ
     * @param[size] フレーム画像のサイズ(dot)
     */
    fun createFrameImage(
        data: CategorizedItemData,
        size: Rect
    ): Bitmap? =
        frameObject?.run {
            // An id that matches no frame category falls back to the simple category instead of
            // failing.
            category = Frame.FrameCategory.valueFromId(data.id) ?: Frame.FrameCategory.simple
            style = data.index
            getImage(size, displayDpi.densityDpi)
        }

    /**
     * 指定したサイズのクリップアート画像
     * @param[data] 対象のクリップアートのデータ
     * @param[size] クリップアート画像のサイズ(dot)
     */
    fun createClipArtImage(
        data: CategorizedItemData,
        size: Rect
    ): Bitmap? =
        clipArtObject?.run {
            // Sets category and item before rendering, because the shared object still holds
            // whatever the previous call set.
            setInternal(data.id, data.index)
            getImage(size, displayDpi.densityDpi)
        }

    /**
     * 指定したサイズのダウンロードコンテンツ画像
     * @param[data] 対象のダウンロードコンテンツのデータ
     * @param[size] 画像のサイズ(dot)
     */
    fun createDownloadContentImage(
        data: CategorizedItemData,
        size: Rect
    ): Bitmap? {
        // Content is looked up as a file inside the subdirectory named after data.id, matched by
        // the index parsed from the file name. A missing content type, directory or match returns
        // null.
        var targetSize = size
        val directory = data.downloadContentsType?.getAndCreateSaveDirectoryIfNeeded()
        val file = directory?.let {
            val dir = File(directory.path, "${data.id}")
            dir.listFiles()?.find { file ->
                SelectDownloadContentInteractor.getIndexIntFrom(file.name) == data.index
            }
        } ?: return null

        if (!file.exists()) {
            return null
        }

        // The downloaded bytes replace whatever image the shared object held from the previous
        // call.
        imageObject?.makeObjectFromBinary(file.name, file.readBytes())
        imageObject?.effect = Image.Effects.grayscale
        imageObject?.binarizationMethod = Image.MonoBinarizationMethod.errorDiffusion

        // 画像のトリミングサイズのアスペクト比を再現するためにトリミングサイズから設定すべきtargetSizeのwidthを算出する。
        imageObject?.trimmingRect?.let { trimmingRect ->
            if (trimmingRect.width() <= 0 || trimmingRect.height() <= 0) {
                return@let
            }
            // For example, a 300x100 trimming area gives a ratio of 3.0, so a target height of 50
            // becomes a 150x50 target.
            val ratio = trimmingRect.width().toFloat() / trimmingRect.height().toFloat()
            val adjustedRect = Rect(0, 0, (ratio * targetSize.height()).toInt(), targetSize.height())
            // If the adjusted size is 2 dots or less on either side, the caller's original size is
            // kept.
            if (adjustedRect.width() > 2 && adjustedRect.height() > 2) {
                targetSize = adjustedRect
            }
        }
        return imageObject?.getImage(targetSize, displayDpi.densityDpi)
    }

    /**
     * 指定したカテゴリIDとIDでカテゴリを指定して、カテゴリ名を返す
     * @param[categoryId] カテゴリID
     * @param[internalIndex] カテゴリ内でのID
     */
    fun getCategoryName(
        categoryId: Int,
        internalIndex: Int
    ): String? =
        clipArtObject?.run {
            // This reconfigures the same clip art object that createClipArtImage renders from, and
            // the DP_ prefix is removed only if it is present.
            setInternal(categoryId, internalIndex)
            category.removePrefix("DP_")
        }
}
