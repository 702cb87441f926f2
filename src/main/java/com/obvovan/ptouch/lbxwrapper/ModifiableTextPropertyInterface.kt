/*
 * Implemented by ModifiableTextObject, which Text delegates to; its setters write to the core,
 * then re-read.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * These are text layout settings shared by editable text and date-time objects.
 */
interface ModifiableTextPropertyInterface {
    var isVertical: Boolean

    var verticalAlign: TextVerticalAlign

    var horizontalAlign: TextHorizontalAlign

    var charSpace: Int

    var lineSpace: Int

    var control: TextControl
}
