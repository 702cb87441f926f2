/*
 * Holds optional paths to a label file and its CSV and JSON companions.
 */
package com.obvovan.ptouch.lbxwrapper

data class LbxsInformation(
    var lbxPath: String? = null, var csvPath: String? = null,
    var jsonPath: String? = null
)
