/*
 * Request code for the picker result, and the MIME types the picker offers.
 */
@file:JvmName("SelectImageFragmentKt")

package com.obvovan.ptouch.designandprint2.module.selectimage

internal const val SELECT_IMAGE_TAG = 12345
internal val MIME_TYPES = arrayOf("image/jpeg",
    "image/png",
    "image/x-ms-bmp")
