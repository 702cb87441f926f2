/*
 * Bundles a printer Channel with a list of file paths, both reassignable.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.sdk.lmprinter.Channel

data class FirmwareUpdateParametersV4(
    var channel: Channel,
    var filesPaths: List<String>
)
