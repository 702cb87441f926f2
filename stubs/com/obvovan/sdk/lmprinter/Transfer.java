/* Stand-in for the v4 printer SDK (com.obvovan.sdk.lmprinter, not served): plain, drives com.obvovan.sdk.StandInPrinter. */
package com.obvovan.sdk.lmprinter;

public class Transfer {
    public enum SummaryErrorCode { AllSuccess, PartialSuccess, AllFailed, InitializationFailed, UnknownError, InvalidArgument }

    /** Told of each file's progress during a transfer. */
    public interface ProgressCallback {
        void onProgress(String filePath, int percent);
    }
}
