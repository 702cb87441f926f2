package com.obvovan.ptouch.lbxwrapper

/**
 * Types of printers.
 */
enum class PrinterType {
    /**
     * Declaration order fixes ordinal() and values(), so reordering changes both.
     */
    PT,
    QL,
    VC,
    RD,
    PJ,
    MW
}
