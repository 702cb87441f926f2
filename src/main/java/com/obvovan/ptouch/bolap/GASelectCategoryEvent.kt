/*
 * Wraps a category id as a one-entry log map under ga.selectCategory, and each toLog call builds a
 * new map.
 */
package com.obvovan.ptouch.bolap

data class GASelectCategoryEvent(
    val categoryId: String,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfGaSelectCategoryKey to categoryId,
        )
    }

    companion object {
        const val bfGaSelectCategoryKey = "ga.selectCategory"
    }
}
