/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

/** What PrinterDriverGenerator.openChannel answers: an error and, on success, a driver. */
public class OpenChannelResult {
    private final OpenChannelError error;
    private final PrinterDriver driver;

    OpenChannelResult(OpenChannelError error, PrinterDriver driver) {
        this.error = error;
        this.driver = driver;
    }

    public OpenChannelError getError() {
        return error;
    }

    public PrinterDriver getDriver() {
        return driver;
    }
}
