package com.obvovan.ptouch.bolap

data class DeviceEventInfo(
    val deviceSerialNo: String,
    val connectionType: ConnectionType,
    val modelType: String) {

    /**
     * The model name loses a leading vendor prefix and then one space, e.g. "Brother ABC" becomes
     * "ABC".
     */
    fun toLog(): Map<String, String> {
        return mutableMapOf(
            bfDeviceSerialNumberkey to deviceSerialNo,
            bfDeviceConnectionTypekey to connectionType.sendValue,
            bfDeviceNameKey to modelType.removePrefix("Brother").removePrefix(" ")
        )
    }

    companion object {
        private const val bfDeviceSerialNumberkey = "common.device.serialNo"
        private const val bfDeviceConnectionTypekey = "common.device.connectionType"
        private const val bfDeviceNameKey = "common.device.name"
    }

    /**
     * sendValue is the string written to the log, so it must stay stable if constant names change.
     */
    enum class ConnectionType(val sendValue: String) {
        USB("USB"),
        Network("Network"),
        Bluetooth("Bluetooth"),
        AirPrint("AirPrint"),
        File("File")
    }
}
