/*
 * A single no-argument callback for being told that a property changed.
 */
package com.obvovan.ptouch.lbxwrapper

interface ObjectMediator {
    fun onPropertyChanged()
}
