/*
 * Mutable root directory path; set it before the database helper is first used.
 */
package com.obvovan.ptouch.cubetag.entities

object CubeTagCustomSettings {
    var rootDir: String = ""
}
