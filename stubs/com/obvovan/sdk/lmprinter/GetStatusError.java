/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class GetStatusError {
    public enum ErrorCode { NoError, PrinterNotFound, Timeout }

    private final ErrorCode code;

    GetStatusError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
