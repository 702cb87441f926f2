/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class RequestPrinterInfoError {
    private final RequestPrinterInfoErrorCode code;

    RequestPrinterInfoError(RequestPrinterInfoErrorCode code) {
        this.code = code;
    }

    public RequestPrinterInfoErrorCode getCode() {
        return code;
    }
}
