/*
 * An empty subclass that ties barcode child properties to a parent Barcode and adds nothing of its
 * own.
 */
package com.obvovan.ptouch.lbxwrapper

class GS1CompositeProperties(parent: Barcode) : BarcodeChildProperties(parent) {

}
