/*
 * Applies a chosen font size to the text objects this operation fetches and reports size lists and
 * failures to a weakly held presenter. The size options come from a string resource array, and the
 * entry flagged as selected is the one matching a text object's real size. Template mode sets the
 * size directly, while simple-label mode routes it through the sheet's layout manager.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.extension.editMode
import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text

import java.lang.ref.WeakReference

internal class SelectTextFontSizeInteractor(owner: EditLabelContracts.LbxInteractionOwner) : SelectFontSizeContracts.Interaction, LabelObjectOperation<Text> {

    override var presenter: WeakReference<SelectFontSizeContracts.InteractionCallback>? = null

    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference(owner)

    override val objectType: ObjectType
        get() = ObjectType.TEXT

    /**
     * Re-read from resources on each access; every entry must parse as a float or toFloat throws.
     */
    private val fontSizeList: List<Float>
        get() {
            val app = BrPrintLabelApp.getInstance() // Use for accessing String List
            val resource = app.resources
            val fontSizeString = resource.getStringArray(R.array.fontsize)
            return fontSizeString.map(String::toFloat)
        }

    override fun createFontSizeData() {
        // Only the first fetched object decides the highlighted size; if nothing is fetched, no
        // list is sent.
        fetchObjects().firstOrNull()?.let { textObject ->
            notifyCreatedFontSizeList(textObject.realFontSize)
        }
    }

    override fun changeFontStatus(font: SelectFontSizeEntity) {
        // The entity size is an Int, so a resource entry such as 10.5 arrives here as 10.0.
        fetchObjects().forEach { textObject ->
            changeFontSize(textObject, font.fontSize.toFloat())
        }
        owner?.get()?.lbxDidChange()
    }

    private fun changeFontSize(textObject: Text, size: Float) {
        // Without an owner or document, the template branch is taken.
        val editMode = owner?.get()?.document?.lbx?.editMode ?: EditMode.Template
        when (editMode) {
            EditMode.Template -> {
                val font = textObject.realFontSize
                val autoFontSize = size > font
                textObject.fontSize = size
                notifyCreatedFontSizeList(textObject.realFontSize)
                // Fails when a larger size was requested but the real size did not grow: for
                // example, real size 12 and request 18 leave the real size at 12.
                if (autoFontSize && font >= textObject.realFontSize) {
                    presenter?.get()?.fontSizeChangeDidFail()
                }
            }
            EditMode.SimpleLabel -> {
                val autoFontSize = textObject.realFontSize <= size
                // Shrinking clears the layout minimum so the layout manager is not held at it; the
                // minimum is set back to 5 after the call either way.
                if (!autoFontSize) {
                    lbx?.sheet?.layoutManager?.layoutMinimumFontSize = null
                }
                lbx?.sheet?.layoutManager?.let {
                    // 小さくするモードなら autoFontSize == false
                    val isEnableShrink = !autoFontSize
                    val margin = owner?.get()?.document?.objectMargin ?: 0f
                    val result = it.changeFontSize(textObject, size, true, isEnableShrink, margin)
                    // On failure the list is sent again, marked with the size the text actually
                    // has.
                    if (!result) {
                        notifyCreatedFontSizeList(textObject.realFontSize)
                        presenter?.get()?.fontSizeChangeDidFail()
                    }
                }
                lbx?.sheet?.layoutManager?.layoutMinimumFontSize = 5f
            }
            else -> {
            }
        }
    }

    private fun notifyCreatedFontSizeList(selectedSize: Float) {
        // Exact float equality picks the selected entry, so a real size that is not in the list,
        // such as 12.5, leaves no entry selected.
        presenter?.get()?.let { presenter ->
            val sizeList = fontSizeList.map { size ->
                SelectFontSizeEntity(size.toInt(), size == selectedSize)
            }
            presenter.fontSizeDataDidCreate(sizeList)
        }
    }
}
