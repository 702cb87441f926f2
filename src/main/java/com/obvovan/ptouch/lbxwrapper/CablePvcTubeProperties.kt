/*
 * Wraps the PVC-tube auto-size flag of the parent cable; the setter stores the value, then calls
 * reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

class CablePvcTubeProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    var autoSize: Boolean
        get() = cableProperty.pvcTubeData.autoSize
        set(newValue) {
            cableProperty.pvcTubeData.autoSize = newValue
            reflectPropertyModification()
        }
}
