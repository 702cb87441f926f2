/*
 * Holds a printer's port kind plus optional IP and MAC addresses.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter

data class TypeBDeviceInfo(
    var port: TypeBPort,
    var ipAddress: String ?,
    var macAddress: String ?
)
