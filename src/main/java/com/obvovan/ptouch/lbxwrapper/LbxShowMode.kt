/*
 * Unknown comes first, so the colour modes start at ordinal one.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * Mirrors the core's sheet show modes one to one.
 */
enum class LbxShowMode {
    Unknown,
    FullColor,
    PrintColor,
    Mono
}
