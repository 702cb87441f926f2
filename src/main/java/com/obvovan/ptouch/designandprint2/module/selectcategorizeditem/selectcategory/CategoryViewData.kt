/*
 * Holds the label, selected flag and drawable resource that the adapter shows for one category
 * row.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcategory

import androidx.annotation.DrawableRes

data class CategoryViewData (
    val name: String,
    val isSelected: Boolean,
    @DrawableRes val imageResourceFileName: Int,
)
