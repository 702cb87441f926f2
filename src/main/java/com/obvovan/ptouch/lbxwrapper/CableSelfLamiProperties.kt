/*
 * Wraps the self-laminating auto-size flag of the parent cable; the setter stores the value, then
 * calls reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

class CableSelfLamiProperties internal constructor(parent: Cable) :
    CableChildProperties(parent) {
    var autoSize: Boolean
        get() = cableProperty.selfLamiData.autoSize
        set(newValue) {
            cableProperty.selfLamiData.autoSize = newValue
            reflectPropertyModification()
        }
}
