/*
 * Maps each external-application intent kind to its string identifier.
 */
package com.obvovan.ptouch.designandprint2.model

enum class ExternalApplicationIntent(val id: String) {
    Export("export")
}
