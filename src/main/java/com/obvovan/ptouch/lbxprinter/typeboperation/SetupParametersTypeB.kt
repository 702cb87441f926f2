/*
 * Holds the target device, the seven integer settings that SetupOperationTypeB passes to the
 * printer's setup call, and an Android Context.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import android.content.Context
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo

data class SetupParametersTypeB(
    var deviceInfo: TypeBDeviceInfo,
    var width: Int,
    var height: Int,
    var speed: Int,
    var density: Int,
    var sensor: Int,
    var vertical: Int,
    var offset: Int,
    var context: Context
)
