/*
 * A plain enumeration of fill kinds with no ids or conversions of its own.
 */
package com.obvovan.ptouch.lbxwrapper

enum class FillType {

    NONE,
    PATTERN,
    TEXTURE,
    TEXT,
    IMAGE

}
