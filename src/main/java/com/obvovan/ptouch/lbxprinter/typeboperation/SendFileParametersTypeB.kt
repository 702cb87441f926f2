/*
 * Bundles the target device, the Uri of the file to send, and the Android Context that sendFile
 * receives alongside it.
 */
package com.obvovan.ptouch.lbxprinter.typeboperation

import android.content.Context
import android.net.Uri
import com.obvovan.ptouch.lbxprinter.typeboperation.typebprinter.TypeBDeviceInfo

data class SendFileParametersTypeB(
    var deviceInfo: TypeBDeviceInfo,
    var sendFile: Uri,
    var context: Context
)
