package com.obvovan.ptouch.lbxwrapper

/**
 * Fitting policy of the auto layout, as each constant's doc states.
 */
enum class AutoLayoutFittingType {
    /**
     * Expand policy of the auto layout.
     */
    EXPAND,

    /**
     * Contract policy of the auto layout.
     */
    CONTRACT
}
