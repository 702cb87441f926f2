/*
 * Neither callback returns anything; putCopyingPosition takes the object concerned.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * What the sheet does for its paper and objects when the layout changes.
 */
interface LayoutMediator {
    fun updatePosProperty()

    fun putCopyingPosition(obj: LbxObject)
}
