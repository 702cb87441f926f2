/*
 * Common contract for list items: a category id and a New flag.
 */
package com.obvovan.ptouch.designandprint2.model

interface ContentsListDataInterface {
    /**
     * 内容として持つカテゴリID
     */
    val id: Int

    /** New表示するかどうか */
    val isNew: Boolean
}
