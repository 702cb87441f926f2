/*
 * Maps the printer's raw boot-mode integer onto named states.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

enum class FetchBootModeResult(val value: Int) {
    FAILED(-1),
    NORMAL(0),
    BOOT_MODE(1);

    companion object {
        /**
         * Linear scan over the entries, e.g. 1 gives BOOT_MODE and 5 gives null.
         */
        fun fromRawValue(value: Int): FetchBootModeResult? {
            for (result in values())
                if (result.value == value) return result
            return null
        }
    }
}
