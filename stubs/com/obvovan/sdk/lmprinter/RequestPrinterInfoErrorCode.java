/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public enum RequestPrinterInfoErrorCode { NoError, Unsupported, ConnectionFailed, UnknownError }
