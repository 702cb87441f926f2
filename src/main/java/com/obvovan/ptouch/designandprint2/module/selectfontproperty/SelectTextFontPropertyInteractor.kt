/*
 * Backs the font property screen for selected text objects. It reads the first fetched text's font
 * into a FontPropertyData for the presenter, and applies size, bold and italic changes to every
 * selected text. Each change goes through updateProperty, which edits the objects, tells the
 * owner, then rebuilds the property data. Size steps take the next value from the resource size
 * list, with separate simple-label and template paths.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import java.lang.ref.WeakReference

class SelectTextFontPropertyInteractor(owner: EditLabelContracts.LbxInteractionOwner) :
    SelectFontPropertyContracts.SelectFontPropertyInteractor<Text>,
    EditLabelContracts.LbxInteractionChild {
    override var presenter: WeakReference<SelectFontPropertyContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)
    override val objectType: ObjectType = ObjectType.TEXT

    // フォントサイズ候補
    private val fontSizeList: List<Float>
        get() = BrPrintLabelApp.getInstance().resources
            .getStringArray(R.array.fontsize)
            .map { it.toFloat() }

    /**
     * Returns without notifying the presenter when no text is fetched or its font info is missing;
     * only the first fetched text is described.
     */
    override fun createFontPropertyData() {
        val text = fetchObjects().firstOrNull() ?: return
        val fontInfo = lbx?.getFontInfo(text.fontName, null) ?: return
        // The label's default system font is shown under a localized resource name instead of its
        // family name.
        val fontName = if (text.fontName == lbx?.defaultSystemFont) {
            BrPrintLabelApp.getInstance().resources.getString(R.string.font_default)
        } else {
            fontInfo.localizedFamilyName
        }
        val fontPropertyData = FontPropertyData(
            fontName,
            fontInfo.fontFilePath,
            text.realFontSize,
            DisplayFontStyle(text.isBold, text.isItalic),
            text.horizontalAlign,
            SelectFontPropertyContracts.SelectFontType.Text,
            false
        )
        presenter?.get()?.fontPropertyDataDidCreate(fontPropertyData)
    }

    override fun plusFontSize() {
        changeFontSize(true)
    }

    override fun minusFontSize() {
        changeFontSize(false)
    }

    private fun changeFontSize(addition: Boolean) {
        // A missing owner, document or lbx falls back to template mode; other edit modes ignore
        // the request.
        when (owner?.get()?.document?.lbx?.editMode ?: EditMode.Template) {
            EditMode.SimpleLabel -> changeFontSizeForSimpleLabel(addition)
            EditMode.Template -> changeFontSizeForTemplate(addition)
            else -> {}
        }
    }

    private fun changeFontSizeForSimpleLabel(addition: Boolean) {
        // Shrinking clears the layout's minimum font size so text can go below it; the limit is
        // set back to 5 afterwards.
        if (!addition) {
            lbx?.sheet?.layoutManager?.layoutMinimumFontSize = null
        }

        // Multiplying by ascValue lets one filter and sort find the neighbour in either direction:
        // with sizes 8, 10, 12 and a current 10, growing picks 12 and shrinking picks 8. With no
        // candidate the text is left unchanged.
        val ascValue = if (addition) 1 else -1
        updateProperty {
            val text = it
            fontSizeList.filter { fs -> (fs * ascValue) > (text.realFontSize * ascValue) }
                .sortedBy { fs -> fs * ascValue }
                .firstOrNull()?.let { fontSize ->
                    val result = lbx?.sheet?.let { sheet ->
                        sheet.layoutManager.changeFontSize(
                            text,
                            fontSize,
                            true,
                            !addition,
                            owner?.get()?.document?.objectMargin ?: 0f
                        )
                    }
                    // Only an explicit false from the layout manager reports failure; a missing
                    // sheet yields null and stays silent.
                    if (result == false) {
                        presenter?.get()?.fontSizeChangeDidFail()
                    }
                }
        }
        lbx?.sheet?.layoutManager?.layoutMinimumFontSize = 5.0f
    }

    private fun changeFontSizeForTemplate(addition: Boolean) {
        val ascValue = if (addition) 1 else -1
        updateProperty {
            val lastSize = it.realFontSize
            fontSizeList.filter { fs -> (fs * ascValue) > (it.realFontSize * ascValue) }
                .sortedBy { fs -> fs * ascValue }
                .firstOrNull()?.let { fontSize ->
                    it.fontSize = fontSize
                    // A grow whose resulting real size is not above the previous size is reported
                    // as a failure; shrinking never reports.
                    if (addition && it.realFontSize <= lastSize) {
                        // 拡大処理が失敗した
                        presenter?.get()?.fontSizeChangeDidFail()
                    }
                }
        }
    }

    override fun updateBoldStatus(isBold: Boolean) {
        updateProperty {
            it.isBold = isBold
            // The choice is also stored as an app preference.
            AppPreferences.AppInfo.IsFontBold.value = isBold
        }
    }

    override fun updateItalicStatus(isItalic: Boolean) {
        updateProperty {
            it.isItalic = isItalic
            AppPreferences.AppInfo.IsFontItalic.value = isItalic
        }
    }

    /**
     * Objects change first, then the owner is told, then the property data is rebuilt from the new
     * state.
     */
    private fun updateProperty(process: (Text) -> Unit) {
        selectedObjectList.forEach { process(it) }
        owner?.get()?.lbxDidChange()
        createFontPropertyData()
    }

    override fun lbxDidUpdate() {
        // With nothing selected there is nothing to describe, so no refresh is sent.
        if (selectedObjectList.isEmpty()) {
            return
        }
        createFontPropertyData()
    }
}
