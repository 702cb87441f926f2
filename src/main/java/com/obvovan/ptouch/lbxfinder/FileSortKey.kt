/*
 * Sort keys; each constant carries a shared, mutable descending flag.
 */
package com.obvovan.ptouch.lbxfinder

enum class FileSortKey {
    CreationDate,
    LastModificationDate,
    Name;

    var descending: Boolean = false
}
