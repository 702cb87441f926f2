/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class GetPrinterStatusResult {
    private final GetStatusError error;
    private final PrinterStatus printerStatus;

    GetPrinterStatusResult(GetStatusError error, PrinterStatus printerStatus) {
        this.error = error;
        this.printerStatus = printerStatus;
    }

    public GetStatusError getError() {
        return error;
    }

    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }
}
