package com.obvovan.ptouch.lbxwrapper

/**
 * This class is used for the facePlate properties.
 * : CableChild
 * This object is used for the child of a `Cable`.
 * : #Base
 * This object is used for the base.
 */
class CableFacePlateProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    /**
     * The blockCount for the Cable.
     */
    var blockCount: Int
        get() = cableProperty.facePlateData.blockCount
        set(value) {
            // Reads come from the parent's snapshot without reloading. After this write and
            // refresh, the next read shows the value the core kept.
            cableProperty.facePlateData.blockCount = value
            reflectPropertyModification()
        }

    /**
     * The cable orientation for the Cable.
     */
    var vertical: Boolean
        get() = cableProperty.facePlateData.vertical
        set(value) {
            cableProperty.facePlateData.vertical = value
            reflectPropertyModification()
        }
}
