package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The reified type lets TypeToken keep generic arguments such as List<T>, which a plain Class
 * argument loses.
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    return this.fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * Searches every category's items and returns the first whose id and index both match, or null if
 * none match.
 */
fun List<CategoryData>.findData(id: Int, index: Int): CategorizedItemData? {
    return mutableListOf<CategorizedItemData>().apply {
        forEach { categoryData ->
            addAll(categoryData.itemList)
        }
    }.firstOrNull { data ->
        data.id == id && data.index == index
    }
}

/**
 * Clears isSelected on every item in every category.
 */
fun List<CategoryData>.resetSelectedFrags() {
    forEach { categoryData ->
        categoryData.itemList.forEach { data ->
            data.isSelected = false
        }
    }
}
