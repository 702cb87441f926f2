/*
 * LayoutManager lays objects along the width in LandScape and along the height in Portrait.
 */
package com.obvovan.ptouch.lbxwrapper

enum class PaperOrientation {
    LandScape,
    Portrait
}
