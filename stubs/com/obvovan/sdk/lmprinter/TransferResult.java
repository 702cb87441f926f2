/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class TransferResult {
    private final Transfer.SummaryErrorCode errorCode;

    TransferResult(Transfer.SummaryErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public Transfer.SummaryErrorCode getErrorCode() {
        return errorCode;
    }
}
