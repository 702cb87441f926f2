package com.obvovan.ptouch.lbxwrapper

/**
 * Style of edge of figure line
 */
@Suppress("UNUSED")
enum class FigureLineEdgeStyle(val id: Int) {
    Square(0),
    Round(1),
    /**
     * The ids are not contiguous, so lookups must go by id, never by ordinal.
     */
    Arrow1(16),
    Arrow2(18),
    Arrow3(19);

    companion object {
        /**
         * An unknown id falls back to Square.
         */
        fun valueOf(id: Int) = values().find { it.id == id } ?: Square
    }
}
