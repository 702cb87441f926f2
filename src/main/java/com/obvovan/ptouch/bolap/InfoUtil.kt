/*
 * Joins list values with bare commas and no spaces, so ["a", "b"] becomes "a,b".
 */
package com.obvovan.ptouch.bolap

object InfoUtil {
    /**
     * A list value goes into the log as one comma-separated string under its key.
     */
    fun toSendString(values: List<String>, key: String): String {
        return values.joinToString(",")
    }
}
