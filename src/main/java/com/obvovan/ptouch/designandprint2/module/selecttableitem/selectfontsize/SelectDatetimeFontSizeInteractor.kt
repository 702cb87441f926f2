/*
 * Supplies the font-size choices for date-time label objects and writes a chosen size back to
 * them. The presenter receives the list through fontSizeDataDidCreate, and after a change the
 * owner is told through lbxDidChange.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.lang.ref.WeakReference

class SelectDatetimeFontSizeInteractor(owner: EditLabelContracts.LbxInteractionOwner)
    : SelectFontSizeContracts.Interaction, LabelObjectOperation<Datetime>
{
    override val objectType = ObjectType.DATETIME

    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>?
    override var presenter: WeakReference<SelectFontSizeContracts.InteractionCallback>? = null

    init {
        this.owner = WeakReference(owner)
    }

    /**
     * Re-read from resources on every access and parsed as floats, so a non-numeric entry throws
     * NumberFormatException.
     */
    private val fontSizeList: List<Float>
        get() = BrPrintLabelApp.getInstance().resources.getStringArray(R.array.fontsize)
            .map { it.toFloat() }

    override fun createFontSizeData() {
        val datetime = fetchObjects().firstOrNull() ?: return

        val fontSize = datetime.fontSize
        val sizeList = fontSizeList.map {
            // Labels are truncated to Int, but selection compares floats exactly: a stored 10.5
            // matches no entry, so nothing is marked.
            SelectFontSizeEntity(it.toInt(), it == fontSize)
        }
        presenter?.get()?.fontSizeDataDidCreate(sizeList)
    }

    override fun changeFontStatus(font: SelectFontSizeEntity) {
        // Every fetched object gets the size, not only the first one used to build the list.
        fetchObjects().forEach {
            it.fontSize = font.fontSize.toFloat()
        }

        owner?.get()?.lbxDidChange()
    }
}
