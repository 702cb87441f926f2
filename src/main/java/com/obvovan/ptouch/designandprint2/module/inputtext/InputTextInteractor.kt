/*
 * Interactor for the label editor's text-input screen, keeping the text being edited
 * (currentViewText) in step between the presenter and the selected Text object on the label.
 * createCurrentText and poolCurrentText fill that string, OCR and translation results are appended
 * to it, and changeTextStatus or a selection change writes it into a Text object. Presenter and
 * owner are weak references, so calls through them are skipped silently once either is gone. OCR
 * runs on a cropped, scaled bitmap and its result is applied on the main dispatcher.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting

import com.obvovan.ocrprocessor.OcrProcessor
import com.obvovan.ocrprocessor.ResultType
import com.obvovan.ocrprocessor.serviceprovider.OcrService
import com.obvovan.ptouch.bolap.EventLogger
import com.obvovan.ptouch.bolap.TextScanEventInfo
import com.obvovan.ptouch.cubetag.manager.isChina
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.extension.scale
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectimage.resizeImageSizeThreshold
import com.obvovan.ptouch.lbxwrapper.Group
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.ptouch.lbxwrapper.TextControl
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import com.obvovan.ptouch.lbxwrapper.TextVerticalAlign

import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * モジュール名:編集画面-テキスト入力(モジュール)<br>
 * <br>
 * 編集画面-テキスト入力用画面Interactor<br>
 */
class InputTextInteractor
/**
 * @param owner インタフェース
 */
constructor(
        owner: EditLabelContracts.LbxInteractionOwner
) : InputTextContracts.Interaction, LabelObjectOperation<Text>, BolapEventInfoSendable {

    // Weak so this interactor does not keep the presenter alive; each use goes through get() and
    // may find null.
    override var presenter: WeakReference<InputTextContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)
    /**
     * 表示中のテキスト文言<br>
     */
    private var currentViewText: String? = null

    override val objectType: ObjectType
        get() = ObjectType.TEXT

    /**
     * テキストオブジェクトの初期化<br>
     */
    override fun initObject(obj: Text) {
        // A fixed frame with centred, justified text is the starting layout for each new Text
        // object.
        obj.control = TextControl.FIXEDFRAME
        obj.verticalAlign = TextVerticalAlign.CENTER
        obj.horizontalAlign = TextHorizontalAlign.JUSTIFY

        // 初期フォントサイズ設定
        owner?.get()?.document?.labelWidth?.apply {
            // The size comes from labelWidth's initialFontSize; if owner, document or labelWidth
            // is null, fontSize is left as it was.
            obj.fontSize = initialFontSize.toFloat()
        }
    }

    override fun checkNewFont() {
        // The presenter is told only while this connected preference is true.
        if (AppPreferences.Connected.IsNeedNewFontToast.value) {
            presenter?.get()?.onAddedNewFont()
        }
    }

    /**
     * 現在選択しているテキストオブジェクトからテキストを取得し、プレゼンターに通知する<br>
     * 選択しているオブジェクトが無い時は何もしない<br>
     */
    override fun createCurrentText() {
        // Only the first selected Text is used. Carriage returns become newlines for the
        // presenter, but currentViewText keeps the raw text, so "A\rB" is shown as "A\nB".
        selectedObjectList.filterIsInstance<Text>().firstOrNull()?.let { text ->
            presenter?.get()?.textDidChange(text.text.replace("\r", "\n"))
            currentViewText = text.text
        }
    }

    /**
     * プレゼンターからのテキストを保持する<br>
     */
    override fun poolCurrentText(data: String) {
        currentViewText = data
    }

    /**
     * 選択しているテキストオブジェクトにテキストを設定する<br>
     * 何も選択されていない場合はオブジェクトを生成する<br>
     * 設定後、同じオブジェクトを選択した状態にする<br>
     */
    override fun changeTextStatus(data: String) {
        // With no Text selected a new object is created; if createObject returns null, nothing at
        // all happens.
        val obj = selectedObjectList.filterIsInstance<Text>().firstOrNull() ?: createObject()
        obj?.apply {
            fontName = fontName
            changeText(obj, data)
            // lbxDidChange is sent even when changeText returned early because the text was
            // identical.
            owner?.get()?.lbxDidChange()
            // Cleared before the selection is set, so if selectedObjectDidChange then runs, it
            // skips writing back and only reloads from the selection.
            currentViewText = null
            // 選択中オブジェクトの設定
            owner?.get()?.selectedObjects = listOf(obj)
        }
    }

    /**
     * テキストオブジェクトの文字設定
     */
    @Suppress("DEPRECATION")
    private fun changeText(textObject: Text, text: String) {
        // Identical text returns early, leaving the undetermined flag, current flag and canvas
        // selection untouched.
        if (textObject.text == text) {
            return
        }
        // テキスト変更時のレイアウトモードに応じた設定
        when (owner?.get()?.document?.lbx?.editMode?.textLayoutMode) {
            // FontSize mode marks the object undetermined and FrameSize mode clears the flag; any
            // other or null mode leaves it unchanged.
            EditMode.TextChangeLayoutMode.FontSize ->
                textObject.setUndetermined(true)
            EditMode.TextChangeLayoutMode.FrameSize ->
                textObject.setUndetermined(false)
            else -> {
            }
        }

        // 文字列設定
        textObject.text = text
        // After the text is set, the current flag and the canvas selection are reset; with no
        // canvas only the flag is reset.
        textObject.resetCurrentFlag()
        owner?.get()?.document?.canvas?.apply {
            textObject.resetSelect(this)
        }

        // テキストオブジェクトから文字が消えた場合に
        // 設定に応じてグループ解除を行う
        if (!textObject.text.hasChars()) {
            // Only when the edit mode enables it, and then only the first Group in lbx's object
            // list that contains this object is ungrouped.
            if (owner?.get()?.document?.lbx?.editMode?.enableDeleteBlankText == true) {
                lbx?.sheet?.objectManager?.objectList
                        ?.filterIsInstance<Group>()
                        ?.firstOrNull {
                            it.getObjects().contains(textObject)
                        }?.apply {
                            ungroup()
                        }
            }
        }
    }

    /**
     * OCR処理<br>
     * 結果はUIスレッドへ切り替えてから反映させる<br>
     */
    override fun startOcr(data: CropImageData) {
        // The Google processor is always built; Baidu replaces it when the default locale counts
        // as China.
        val googleOcr = OcrProcessor(OcrService.Google)

        val ocr = if (Locale.getDefault().isChina()) {
            OcrProcessor(OcrService.Baidu)
        } else {
            googleOcr
        }

        val image = data.image
        // The crop rectangle must lie inside the source bitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        val croppedImage = Bitmap.createBitmap(
                image,
                data.cropRect.left, data.cropRect.top,
                data.cropRect.width(), data.cropRect.height()
        )
        // The cropped image is scaled by resizeImageSizeThreshold before it is sent to the OCR
        // service.
        val resized = croppedImage.scale(resizeImageSizeThreshold)

        // The callback's thread is not fixed here, so handling is moved to Dispatchers.Main before
        // the presenter is touched.
        ocr.run(resized) { resultType: ResultType ->
            CoroutineScope(Dispatchers.Main).launch {
                when (resultType) {
                    is ResultType.Success -> {
                        val result = resultType.resultText
                        // Both outcomes log the same scan event; non-empty text is appended, empty
                        // text is reported as NoDetection.
                        if (result.isNotEmpty()) {
                            EventLogger.storeTextScanEvent(
                                    AppPreferences.Printer.extractDeviceEventInfo(),
                                    TextScanEventInfo(1)
                            )
                            ocrEndProcess(result)
                        } else {
                            EventLogger.storeTextScanEvent(
                                    AppPreferences.Printer.extractDeviceEventInfo(),
                                    TextScanEventInfo(1)
                            )
                            presenter?.get()?.ocrDidFail(InputTextInteractionError.NoDetection)
                        }
                    }
                    is ResultType.Failure -> {
                        // Any Failure is reported as a network problem; other result types only
                        // release the bitmaps.
                        presenter?.get()?.ocrDidFail(InputTextInteractionError.NetworkConnection)
                    }
                    else -> {
                    }
                }
                // イメージ消去
                croppedImage.recycle()
                // All three bitmaps are recycled in every branch, including data.image, so the
                // caller must not draw data.image after OCR completes.
                resized.recycle()
                image.recycle()
            }
        }
    }

    /**
     * OCR処理の終了
     * 現在のテキストボックスの値と読み取った文字列を連結する<br>
     * @param text 読み取り文字列
     */
    @VisibleForTesting
    internal fun ocrEndProcess(text: String?) {
        // A null result is ignored and the current text stays as it is.
        if (text == null) {
            return
        }
        // Appended with no separator: current "AB" plus OCR "CD" gives "ABCD"; a null current text
        // counts as empty.
        val newText = (currentViewText ?: "") + text
        presenter?.get()?.textDidChange(newText)
        currentViewText = newText
    }

    /**
     * 翻訳結果の反映
     * 文字がある場合は現在のテキストに改行して連結する<br>
     * @param text 翻訳後文字列
     */
    override fun processTranslatedResult(text: String) {
        // The translation goes on a new line: "Hello" plus "Hola" gives "Hello\nHola". Otherwise
        // the current text, or "" if null, is sent again unchanged.
        if (text.hasChars()) {
            val newText = (currentViewText ?: "") + "\n" + text
            presenter?.get()?.textDidChange(newText)
            currentViewText = newText
        } else {
            val newText = currentViewText ?: ""
            presenter?.get()?.textDidChange(newText)
            currentViewText = newText
        }
    }

    /**
     * オブジェクトが選択されたタイミングでPresenterの選択されているテキストを保持しなおす
     *
     * @param old 以前までに選択されていたオブジェクト
     * @param new 選択されたオブジェクト
     */
    override fun selectedObjectDidChange(old: List<LbxObject>, new: List<LbxObject>) {
        // Write-back happens only while currentViewText is non-null; inside apply, this is that
        // string.
        currentViewText?.apply {
            var hasChanges = false
            val oldTextList = old.filterIsInstance<Text>()
            // No Text was selected before, so the pending text becomes a new object, but only if
            // hasChars accepts it.
            if (oldTextList.isEmpty()) {
                // 今までに選択されてなかった場合
                // 表示中のテキストからオブジェクトを生成する
                if (hasChars()) {
                    val newObj = createObject()
                    if (newObj == null) {
                        // オブジェクトが生成できなかった場合は現在のテキストの値を取得してそのまま
                        createCurrentText()
                        // Returns from selectedObjectDidChange itself, skipping lbxDidChange and
                        // the final createCurrentText, which has already run.
                        return
                    }
                    changeText(newObj, this)
                    hasChanges = true
                }
            } else {
                // Every previously selected Text whose text differs receives the pending string.
                oldTextList.forEach { oldText ->
                    if (oldText.text != this) {
                        // 今までに選択されていたテキストオブジェクトには現在のテキストをセットする
                        changeText(oldText, this)
                        hasChanges = true
                    }
                    // テキストオブジェクトから文字が消えた場合に
                    // 設定に応じてオブジェクトを削除する
                    if (!oldText.text.hasChars()) {
                        // Objects left without characters are deleted from the sheet only when
                        // enableDeleteBlankText is true.
                        owner?.get()?.document?.lbx?.editMode?.enableDeleteBlankText?.let { isDelete ->
                            if (isDelete) {
                                owner?.get()?.document?.lbx?.sheet?.objectManager?.deleteObject(oldText)
                                hasChanges = true
                            }
                        }
                    }
                }
            }
            if (hasChanges) {
                // The document is notified once, however many objects were changed or deleted.
                owner?.get()?.lbxDidChange()
            }
        }
        // Reloads from the new selection; if it holds no Text, currentViewText keeps its previous
        // value.
        createCurrentText()
    }
}
