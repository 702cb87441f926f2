/*
 * Immutable value holding firmware, media and Bluetooth version strings, compared field by field.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

data class FirmwareVersion(
    val firmVersion: String,
    val mediaVersion: String,
    val bluetoothVersion: String
)
