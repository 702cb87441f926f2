/*
 * Lists finder errors as singleton objects, so callers can match each case with an exhaustive
 * when.
 */
package com.obvovan.ptouch.lbxfinder

sealed class LbxFinderException: Exception() {
    object CreateLbxFileFailed: LbxFinderException()
    object CreateDirectoryFailed: LbxFinderException()
    object AlreadyExist: LbxFinderException()
    object UnknownError: LbxFinderException()
    object CoreSaveFailed: LbxFinderException()
}
