/*
 * MaxiCode barcode properties, adding nothing to BarcodeChildProperties.
 */
package com.obvovan.ptouch.lbxwrapper

class MaxiCodeProperties(parent: Barcode) : BarcodeChildProperties(parent)
