/*
 * Wraps a printer system report held as one string.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

data class PrinterSystemReport(val systemReport: String)
