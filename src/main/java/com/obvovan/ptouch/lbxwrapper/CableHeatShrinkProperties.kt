/*
 * Wraps the heat-shrink auto-size flag of the parent cable; the setter stores the value, then
 * calls reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

class CableHeatShrinkProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    var autoSize: Boolean
        get() = cableProperty.heatShrinkData.autoSize
        set(newValue) {
            cableProperty.heatShrinkData.autoSize = newValue
            reflectPropertyModification()
        }
}
