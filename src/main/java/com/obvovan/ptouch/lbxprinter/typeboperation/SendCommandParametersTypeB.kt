/*
 * Pairs a Type B device's info with the command text meant for it.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo

data class SendCommandParametersTypeB(var deviceInfo: TypeBDeviceInfo, var commandText: String)
