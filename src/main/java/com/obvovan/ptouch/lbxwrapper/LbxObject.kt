package com.obvovan.ptouch.lbxwrapper

/**
 * These are const values, so callers inline the strings and must be recompiled if a string
 * changes.
 */
const val SCALE_KEY = "scaleKey"

const val TEXT_IGNORE_FRAME_KEY = "textIgnoreFrameKey"
