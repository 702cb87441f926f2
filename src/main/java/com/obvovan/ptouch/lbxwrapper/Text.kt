/*
 * Wraps a core text object. Text, selection and kumimozi go straight to the core. Font and layout
 * settings are read from two property copies, which init and updateProperties refill and which the
 * text-layout delegate also refills after each of its setters.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.FontProperties
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.ITextObj
import com.obvovan.pns.lbxcore.TextProperties

/**
 * The Text object of .lbx. Font and layout settings go through the same delegates as Datetime,
 * which share fontProperty and textProperty with this object.
 */
class Text(val iTextObj: ITextObj, iLbx: ILbx,
           val fontProperty: FontProperties = FontProperties(),
           val textProperty: TextProperties = TextProperties())
    : LbxObject(iTextObj, iLbx),
      ModifiableFontPropertyInterface by ModifiableFontObject(iTextObj, fontProperty, iLbx),
      ModifiableTextPropertyInterface by ModifiableTextObject(iTextObj, textProperty, fontProperty, iLbx) {

    /**
     * Runs after the delegates are built and fills the very copies they were handed, so their
     * getters are current from the start.
     */
    init {
        iTextObj.getTextProperties(textProperty)
        iTextObj.getFontProperties(fontProperty)
    }

    override fun updateProperties() {
        super.updateProperties()
        iTextObj.getTextProperties(textProperty)
        iTextObj.getFontProperties(fontProperty)
    }

    var text: String
        get() = iTextObj.text
        set(value) {
            iTextObj.text = value
            // Only the font copy is refreshed after new text; the text-layout copy keeps its
            // values until updateProperties runs.
            iTextObj.getFontProperties(fontProperty)
        }

    val charCount: Int
        get() = iTextObj.charCount

    var selectionStart: Int
        get() = iTextObj.selectionStart
        set(value) {
            iTextObj.selectionStart = value
        }

    var selectionEnd: Int
        get() = iTextObj.selectionEnd
        set(value) {
            iTextObj.selectionEnd = value
        }

    /**
     * Setting a canvas sets the selected characters upright as one cell of vertical text; it
     * reads back the canvas last set (null before).
     */
    var kumimozi: LbxCanvas? = null
        set(value) {
            field = value
            // A null is kept but never passed to the core.
            value?.let { iTextObj.setKumimozi(it.iPtCanvas) }
        }

    /**
     * The size the core draws: under FIXEDFRAME it can be smaller than fontSize.
     */
    val realFontSize: Float
        get() = iTextObj.realFontSize / 10f

    fun setUndetermined(undetermined: Boolean) {
        iTextObj.setUndetermined(undetermined)
    }

    fun resetCurrentFlag() {
        iTextObj.resetCurrentFlag()
    }

    fun resetSelect(canvas: LbxCanvas) {
        iTextObj.resetSelect(canvas.iPtCanvas)
    }

    /**
     * True when the text holds a numbering field such as "No.[>001<]".
     */
    override val hasNumberingArea: Boolean
        get() {
            // Text bound to a merge field never counts. Only the first [> and the first <] are
            // compared: No.[>001<] finds 3 and 8 and is true, while <]x[> finds 3 and 0 and is
            // false.
            if (mergeField.isNotEmpty()) return false
            val startPos = text.indexOf("[>")
            val endPos = text.indexOf("<]")
            return startPos >= 0 && endPos >= 0 && startPos < endPos
        }
}
