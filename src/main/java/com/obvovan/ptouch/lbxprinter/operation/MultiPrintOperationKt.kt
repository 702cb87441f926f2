/*
 * Declares an empty internal class with no members and no behavior.
 */
package com.obvovan.ptouch.lbxprinter.operation

internal class MultiPrintOperationKt
