/*
 * Carries the channel that the V4 operations here pass to their base class.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.sdk.lmprinter.Channel

data class ConnectPrinterParametersV4(
    var channel: Channel
)
