/*
 * Maps numeric line-style ids to named styles, and valueOf falls back to Line for any unknown id.
 */
package com.obvovan.ptouch.lbxwrapper

enum class FigureLineStyle(val id: Int) {

    Line        (0),
    BrokenLine1 (1),
    BrokenLine2 (2),
    BrokenLine3 (3),
    BrokenLine4 (4),
    None        (5);

    companion object {

        fun valueOf(id: Int) = FigureLineStyle.values().firstOrNull { it.id == id} ?: Line

    }

}
