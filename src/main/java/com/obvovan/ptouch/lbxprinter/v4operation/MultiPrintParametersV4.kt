/*
 * Holds the channel, the pages to print in order, and an optional callback that receives the
 * current page and the total.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import com.obvovan.sdk.lmprinter.Channel

data class MultiPrintParametersV4(var channel: Channel,
                                  var multiPrintInfo: List<MultiPrintInfoV4>,
                                  var printProgressProc: ((Int, Int) -> Unit)? = null)
