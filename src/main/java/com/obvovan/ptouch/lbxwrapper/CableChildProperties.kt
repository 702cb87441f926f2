package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CableProperties
import java.lang.ref.WeakReference

/**
 * This class is used for the properties.
 * : CableChild
 * This object is used for the child of a `Cable`.
 * : #Base
 * This object is used for the base.
 */
open class CableChildProperties internal constructor(parent: Cable) {
    /**
     * Held weakly so these child objects do not keep the Cable alive.
     */
    val parent: WeakReference<Cable> = WeakReference(parent)

    // Falls back to a fresh, detached instance once the parent Cable is gone.
    internal val cableProperty: CableProperties
        get() = parent.get()?.cableProperties ?: CableProperties()

    /**
     * Apply the changes of properties to the file.
     */
    internal fun reflectPropertyModification() {
        // Does nothing once the parent is gone. Together with the detached fallback above, any
        // edits made then are silently lost.
        parent.get()?.reflectPropertyModification()
    }
}
