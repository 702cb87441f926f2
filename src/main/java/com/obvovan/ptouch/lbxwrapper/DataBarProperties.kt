/*
 * Binds a Barcode to BarcodeChildProperties and adds no members of its own.
 */
package com.obvovan.ptouch.lbxwrapper

class DataBarProperties(parent: Barcode) : BarcodeChildProperties(parent)
