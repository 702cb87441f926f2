/*
 * Enumerates the three build environments a value can name: development, staging and production.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.entities

enum class ProductFlavor {
    DEVELOPMENT,
    STAGING,
    PRODUCTION
}
