/*
 * Enumerates link roles, each carrying a numeric id: none, child, parent.
 */
package com.obvovan.ptouch.lbxwrapper

enum class LinkState(val id: Int) {
    None(0),
    Child(1),
    Parent(2)
}
