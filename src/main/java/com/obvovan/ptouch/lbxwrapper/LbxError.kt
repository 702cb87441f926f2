/*
 * The result of opening or saving an .lbx file; NoError means success.
 */
package com.obvovan.ptouch.lbxwrapper

enum class LbxError {
    NoError,
    LBXOpenFailed,
    LBXSaveFailed
}
