/*
 * Maps rotation degrees to the four Angle constants.
 */
package com.obvovan.ptouch.lbxwrapper

enum class Angle constructor(val angle: Int) {
    ANGLE_0(0),
    ANGLE_90(90),
    ANGLE_180(180),
    ANGLE_270(270);

    companion object {
        /**
         * Returns the constant whose degrees match exactly; any other value, such as 45 or 360,
         * falls back to ANGLE_0.
         */
        fun getAngleFromValue(value: Int): Angle {
            for (angle in values()) {
                if (angle.angle == value) {
                    return angle
                }
            }
            return ANGLE_0
        }
    }
}
