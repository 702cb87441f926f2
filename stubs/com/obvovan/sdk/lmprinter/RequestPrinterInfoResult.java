/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class RequestPrinterInfoResult<T> {
    private final RequestPrinterInfoError error;
    private final T printerInfo;

    RequestPrinterInfoResult(RequestPrinterInfoErrorCode code, T printerInfo) {
        this.error = new RequestPrinterInfoError(code);
        this.printerInfo = printerInfo;
    }

    public RequestPrinterInfoError getError() {
        return error;
    }

    public T getPrinterInfo() {
        return printerInfo;
    }
}
