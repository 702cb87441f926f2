/*
 * Implements the text layout settings for a core text or date-time object. Getters read the cached
 * TextProperties. Setters send the change to the core and then refill both the text and the font
 * property copies. These are the same instances that the owning wrapper holds, so its font getters
 * see the result too.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.FontProperties
import com.obvovan.pns.lbxcore.IDateTimeObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import com.obvovan.pns.lbxcore.ITextObj
import com.obvovan.pns.lbxcore.TextProperties

/** The text and font settings of a text or date-time object, for the wrappers that delegate to it ([iLbx] is not needed here). */
class ModifiableTextObject(iObj: IPtObj, textProperty: TextProperties, fontProperty: FontProperties, @Suppress("UNUSED_PARAMETER") iLbx: ILbx) :
    ModifiableTextPropertyInterface {

    /**
     * Kept as given; reflect picks the setter lambda by this object's runtime type.
     */
    val iObj = iObj

    val textProperty = textProperty

    val fontProperty = fontProperty

    /**
     * Runs the core setter on a text or date-time object, then re-reads the text and font
     * properties, since a layout change can change the size the core draws. Any other object type
     * throws.
     */
    private fun reflect(setText: (ITextObj) -> Unit, setDateTime: (IDateTimeObj) -> Unit) {
        // ITextObj is tested first, so an object that is both takes the text setter; any other
        // type throws a plain Exception with no message.
        when (iObj) {
            is ITextObj -> {
                setText(iObj)
                iObj.getTextProperties(textProperty)
                iObj.getFontProperties(fontProperty)
            }
            is IDateTimeObj -> {
                setDateTime(iObj)
                iObj.getTextProperties(textProperty)
                iObj.getFontProperties(fontProperty)
            }
            else -> throw Exception()
        }
    }

    /**
     * Every setter sends both branches to the same-named core call; only the receiver type
     * differs.
     */
    override var isVertical: Boolean
        get() = textProperty.vertical
        set(value) = reflect({ it.setTextVertical(value) }, { it.setTextVertical(value) })

    override var verticalAlign: TextVerticalAlign
        get() = TextVerticalAlign.valueOf(textProperty.vAlign)
        set(value) = reflect({ it.setTextVAlign(value.coreValue) }, { it.setTextVAlign(value.coreValue) })

    override var horizontalAlign: TextHorizontalAlign
        get() = TextHorizontalAlign.valueOf(textProperty.hAlign)
        set(value) = reflect({ it.setTextHAlign(value.coreValue) }, { it.setTextHAlign(value.coreValue) })

    override var charSpace: Int
        get() = textProperty.charSpace
        set(value) = reflect({ it.setTextCharSpace(value) }, { it.setTextCharSpace(value) })

    override var lineSpace: Int
        get() = textProperty.lineSpace
        set(value) = reflect({ it.setTextLineSpace(value) }, { it.setTextLineSpace(value) })

    override var control: TextControl
        get() = TextControl.valueOf(textProperty.control)
        set(value) = reflect({ it.setTextControl(value.coreValue) }, { it.setTextControl(value.coreValue) })
}
