/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

import com.obvovan.sdk.StandInPrinter;

public class PrinterDriverGenerator {
    /** Opens the printer placed at the channel's address. */
    public static OpenChannelResult openChannel(Channel channel) {
        StandInPrinter device = StandInPrinter.find(channel.getChannelInfo());
        if (device == null || !device.open()) {
            return new OpenChannelResult(new OpenChannelError(OpenChannelError.ErrorCode.OpenStreamFailure), null);
        }
        return new OpenChannelResult(new OpenChannelError(OpenChannelError.ErrorCode.NoError), new PrinterDriver(device));
    }
}
