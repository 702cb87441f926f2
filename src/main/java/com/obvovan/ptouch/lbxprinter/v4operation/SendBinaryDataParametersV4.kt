/*
 * Holds the channel and the paths of the files to transfer.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.sdk.lmprinter.Channel

data class SendBinaryDataParametersV4(
        var channel: Channel,
        var filesPaths: List<String>)
