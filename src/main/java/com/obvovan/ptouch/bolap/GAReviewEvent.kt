/*
 * Wraps a count as a one-entry log map, with the count written in decimal under ga.review.
 */
package com.obvovan.ptouch.bolap

data class GAReviewEvent(
    val count: Int,
) {
    fun toLog(): MutableMap<String, String> {
        return mutableMapOf(
            bfGaReviewKey to count.toString(),
        )
    }

    companion object {
        const val bfGaReviewKey = "ga.review"
    }
}
