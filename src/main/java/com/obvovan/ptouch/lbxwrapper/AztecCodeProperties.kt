package com.obvovan.ptouch.lbxwrapper

/**
 * Aztec Code properties.
 */
class AztecCodeProperties(parent: Barcode) : BarcodeChildProperties(parent) {

}
