/*
 * Backs the image property panel by working on the image objects selected in the label owner: it
 * chooses a display mode, rotates images, prepares crop input and applies the crop result.
 * prepareShowContentMode stores the first selected image in selectedObject, which
 * changeImageStatus later uses, so it has to run before a crop is applied. Results go to the
 * presenter through weak references, and edits are reported to the owner with lbxDidChange.
 */
package com.obvovan.ptouch.designandprint2.module.selectimageproperty

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Size
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelObject
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.lbxwrapper.Angle
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.lang.ref.WeakReference

/**
 *　画像詳細のInteraction
 */
class SelectImagePropertyInteractor(owner: EditLabelContracts.LbxInteractionOwner) :
    SelectImagePropertyContracts.Interaction,
    LabelObjectOperation<Image> {

    /**
     * PresenterへComplete通知
     */
    override var presenter: WeakReference<SelectImagePropertyContracts.InteractionCallback>? = null

    /**
     * LabelObjectOperation
     */
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? =
        WeakReference(owner)

    /**
     * 種別
     */
    override val objectType: ObjectType = ObjectType.IMAGE

    /**
     * トリミング対象として選択された画像
     */
    private var selectedObject: Image? = null

    /**
     * 表示モードを準備する
     */
    override fun prepareShowContentMode() {
        // ownerを取得し開放されていたら処理を終了する
        val editLabelInteractionOwner = owner?.get() ?: return
        // 選択されている可変要素情報の取得
        val selectedObjects = editLabelInteractionOwner.selectedObjects

        // 1つ目のオブジェクトを取得できるかチェックし取得できなければ処理を終了する
        val firstSelectedObject = selectedObjects.firstOrNull() ?: return

        // 1つ目のオブジェクトを種別変換する
        return when (LabelObject.valueFromObject(firstSelectedObject)) {
            // Any object kind other than a downloaded image, including an unrecognised one, takes
            // its mode from the document's edit mode; a null owner or a null edit mode falls into
            // Template.
            LabelObject.QRCODE,
            LabelObject.IMAGE,
            LabelObject.TEXT,
            LabelObject.CLIPART,
            LabelObject.FRAME,
            LabelObject.DATETIME,
            null -> when (owner?.get()?.document?.lbx?.editMode) {
                EditMode.SimpleLabel -> ShowContentsMode.Simple
                else /*EditMode.Template */ -> ShowContentsMode.Template
            }
            LabelObject.DOWNLOAD_IMAGE -> ShowContentsMode.DownloadImage
        }.let { showContentMode ->
            // 選択画像を取得し、存在しないなら早期リターン
            val image = selectedObjectList.firstOrNull() ?: return
            // Remembered for changeImageStatus, which crops this image rather than reading the
            // selection again.
            selectedObject = image
            // Decoding is only a readability test; the bitmap is recycled straight away, and
            // missing or undecodable data ends as enableTrimming false.
            val imageObjectGotBitmap = image.bitmapData?.let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }
            // 認識できないか、もしくはイレギュラーなデータの場合、回転やサイズ変更しか出来ない形で編集画面を構築する
            val entity = when {
                imageObjectGotBitmap == null -> false
                else -> {
                    // nullでないから正常に取得できている
                    imageObjectGotBitmap.recycle()

                    // 判定用に生成しただけなので解放済み
                    true
                }
            }.let {
                SelectImagePropertyEntity(
                    mode = showContentMode,
                    enableTrimming = it
                )
            }
            // 通知
            presenter?.get()?.showContentModeDidPrepared(entity)
        }
    }


    /**
     * 画像を反時計回りに90度回転させる
     */
    override fun rotateImage90DegreesCounterclockwise() {
        // 選択された画像に対して回転処理
        selectedObjectList.forEach {
            // 反時計回りに90度回転させた角度を設定
            it.angle = Angle.getAngleFromValue((it.angle.angle + 270) % 360)
        }

        // 変更通知
        owner?.get()?.lbxDidChange()
    }


    /**
     * トリミング処理用のデータを作成する
     */
    override fun createCropImageViewData() {
        // トリミングするBitmapを生成する
        val imageObject = selectedObjectList.firstOrNull() ?: return
        // Missing image data or an undecodable bitmap ends here without notifying the presenter,
        // so the crop screen gets no data.
        val bitmapByteArray = imageObject.bitmapData ?: return
        val imageObjectGotBitmap =
            BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.size) ?: return

        // 回転角を記録して、一時的に0にする
        val nowAngle = imageObject.angle
        // isTrimming and trimmingRect are read while the angle is zero, and the saved angle is put
        // back afterwards, so the object ends with its rotation unchanged.
        imageObject.angle = Angle.ANGLE_0

        // 変更用Dataの生成
        val data = CropImageData(
            imageObjectGotBitmap,
            imageObject.isTrimming,
            // メモリの独立性を守るためコピーし渡す
            Rect(imageObject.trimmingRect)
        )

        // 選択画像の角度を元に戻す
        imageObject.angle = nowAngle

        // 通知
        presenter?.get()?.cropImageViewDataDidCreate(data)
    }

    /**
     * トリミング処理を行う
     *
     * @param cropRect 画像に設定する枠
     */
    override fun changeImageStatus(cropRect: Rect) {
        // 選択画像がなければリターン
        val selectImage = selectedObject ?: return
        // トリミングを有効化
        selectImage.isTrimming = true

        // The bitmap is decoded here only to get its width and height for mapping the crop
        // rectangle.
        val bitmapData = selectImage.bitmapData ?: return
        val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size) ?: return
        val bitmapSize = Size(bitmap.width, bitmap.height)

        // 回転角に合わせて枠を変換する
        val rect = when (selectImage.angle) {
            // The crop view works on the unrotated bitmap, and each branch maps cropRect by the
            // image's current angle before it is stored; at zero degrees the rectangle is used
            // unchanged.
            Angle.ANGLE_0 -> cropRect
            // Example: a 100x50 bitmap with cropRect (10, 5, 30, 20) becomes (30, 10, 45, 30); x
            // comes from the height minus the old bottom and top, and y comes from the old left
            // and right.
            Angle.ANGLE_90 -> Rect(
                bitmapSize.height - cropRect.bottom,
                cropRect.left,
                bitmapSize.height - cropRect.top,
                cropRect.right,
            )
            // Example: the same 100x50 bitmap and cropRect give (70, 30, 90, 45), the rectangle
            // mirrored in both axes with its width of 20 and height of 15 kept.
            Angle.ANGLE_180 -> Rect(
                bitmapSize.width - cropRect.right,
                bitmapSize.height - cropRect.bottom,
                bitmapSize.width - cropRect.right + cropRect.width(),
                bitmapSize.height - cropRect.bottom + cropRect.height(),
            )
            // Example: the same inputs give (5, 70, 20, 90); x takes the old top and bottom, and y
            // comes from the width minus the old right and left.
            Angle.ANGLE_270 -> Rect(
                cropRect.top,
                bitmapSize.width - cropRect.right,
                cropRect.bottom,
                bitmapSize.width - cropRect.left,
            )
        }

        // トリミング状態を変更
        selectImage.trimmingRect = rect

        // 位置保存
        owner?.get()?.saveLayoutInfoIfNeeded(true)

        // 状態保存
        owner?.get()?.lbxDidChange()
    }

    /**
     * 初期化
     * @param obj 選択されたImage
     */
    override fun initObject(obj: Image) {/* IGNORE */}
}
