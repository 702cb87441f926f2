/*
 * Lists the two port kinds that TypeBDeviceInfo can record.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter

enum class TypeBPort {
    Bluetooth,
    Net
}
