package com.obvovan.ptouch.lbxwrapper

/**
 * PDF417 properties.
 */
class PDF417Properties(parent: Barcode) : BarcodeChildProperties(parent) {

}
