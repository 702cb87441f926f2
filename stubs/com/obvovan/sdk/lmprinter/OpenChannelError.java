/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class OpenChannelError {
    public enum ErrorCode { NoError, OpenStreamFailure }

    private final ErrorCode code;

    OpenChannelError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
