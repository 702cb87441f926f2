package com.obvovan.ptouch.lbxwrapper

/**
 * Auto layout align.
 */
enum class AutoLayoutAlign {
    /**
     * Auto layout align is Start.
     */
    START,

    /**
     * Auto layout align is Center.
     */
    CENTER,

    /**
     * Auto layout align is End.
     */
    END
}
