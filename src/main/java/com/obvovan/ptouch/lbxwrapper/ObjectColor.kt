/*
 * An RGB colour and its packed core int.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * Each channel is 0 to 255; as a data class, equal channels compare equal.
 */
data class ObjectColor(val r: Int, val g: Int, val b: Int) {
    /**
     * 18, 52, 86 pack to 1193046; fromCoreValue unpacks it byte by byte.
     */
    internal val coreValue: Int get() = (r shl 16) or (g shl 8) or b

    companion object {
        internal fun fromCoreValue(value: Int) = ObjectColor((value shr 16) and 0xFF, (value shr 8) and 0xFF, value and 0xFF)
    }
}
