/*
 * Single callback reporting a dialog click, naming the dialog by a tag string.
 */
package com.obvovan.ptouch.cubetag.manager

interface DialogEventListener {
    fun onClickedDialog(tag: String)
}
