/*
 * The parent fragment implements this to receive the enabled items the user taps.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

interface CategoryFragmentEventListener {
    fun onSelectItem(data: CategorizedItemData)
}
