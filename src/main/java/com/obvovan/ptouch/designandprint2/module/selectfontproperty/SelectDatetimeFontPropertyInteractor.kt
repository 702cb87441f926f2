/*
 * Edits the font properties of selected date-time label objects and reports the result. Each edit
 * changes every selected object, tells the owner that the layout changed, and then rebuilds a
 * FontPropertyData from the first fetched object for the presenter. Both the presenter and the
 * owner are held weakly, so a callback is skipped once its target is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts.InteractionCallback
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts.SelectFontPropertyInteractor
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts.SelectFontType
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Datetime
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.lang.ref.WeakReference

class SelectDatetimeFontPropertyInteractor(owner: LbxInteractionOwner) : SelectFontPropertyInteractor<Datetime> {
    override var presenter: WeakReference<InteractionCallback>? = null
    override var owner: WeakReference<LbxInteractionOwner>? = WeakReference(owner)
    override val objectType= ObjectType.DATETIME

    /**
     * Rereads and parses the size string array on every access, and toFloat throws on any
     * non-numeric entry.
     */
    private val fontSizeList: List<Float>
        get() = BrPrintLabelApp.getInstance().resources.getStringArray(R.array.fontsize)
            .map { it.toFloat() }

    override fun createFontPropertyData() {
        // Only the first fetched object is described, and with none nothing is reported.
        val datetime = fetchObjects().firstOrNull() ?: return
        val fontInfo = lbx?.getFontInfo(datetime.fontName, null)
        fontInfo?.also {
            // The default system font is shown as a localized label rather than its family name.
            // If lbx or the font info is null, no data is sent.
            val fontName = if (datetime.fontName == lbx?.defaultSystemFont)
                BrPrintLabelApp.getInstance().resources.getString(R.string.font_default) else it.localizedFamilyName
            val data = FontPropertyData(fontName,  it.fontFilePath, datetime.fontSize,
                DisplayFontStyle(datetime.isBold, datetime.isItalic), datetime.horizontalAlign, SelectFontType.Datetime, datetime.isAuto)
            presenter?.get()?.fontPropertyDataDidCreate(data)
        }
    }

    override fun plusFontSize() = changeFontSize(true)

    override fun minusFontSize() = changeFontSize(false)

    // Moves to the nearest listed font size in the requested direction, if any.
    private fun changeFontSize(addition: Boolean) {
        // With sizes 8, 10 and 12 and a current size of 10, plus picks 12. Minus keeps 8 because
        // -8 > -10, and sorting by -size picks the largest smaller size, 8. At either end of the
        // list the size stays the same, but the owner is still notified.
        val i = if (addition) 1 else -1
        updateProperty {
            fontSizeList
                .filter { fontSize -> fontSize * i > it.fontSize * i }
                .sortedBy { fontSize -> fontSize * i }
                .firstOrNull()?.let { fontSize -> it.fontSize = fontSize }
            }
    }

    override fun updateBoldStatus(isBold: Boolean) = updateProperty { it.isBold = isBold }

    override fun updateItalicStatus(isItalic: Boolean) = updateProperty { it.isItalic = isItalic }

    private fun updateProperty(process: (Datetime) -> Unit) {
        // The mutation runs before the owner is notified and the display data is rebuilt, so the
        // presenter sees the new values.
        selectedObjectList.forEach { process(it) }
        owner?.get()?.lbxDidChange()
        createFontPropertyData()
    }

    /**
     * Refreshes the displayed data whenever the layout is updated elsewhere.
     */
    override fun lbxDidUpdate() {
        createFontPropertyData()
    }
}
