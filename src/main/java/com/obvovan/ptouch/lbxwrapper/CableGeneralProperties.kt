/*
 * Reads and writes the parent cable's general data; each setter stores the new value, then calls
 * reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

class CableGeneralProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    var autoSize: Boolean
        get() = cableProperty.generalData.autoSize
        set(newValue) {
            cableProperty.generalData.autoSize = newValue
            reflectPropertyModification()
        }

    var vertical: Boolean
        get() = cableProperty.generalData.vertical
        set(newValue) {
            cableProperty.generalData.vertical = newValue
            reflectPropertyModification()
        }
}
