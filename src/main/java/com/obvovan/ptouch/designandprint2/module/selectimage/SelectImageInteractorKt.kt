/*
 * Bounding size handed to scale for every decoded picked image.
 */
@file:JvmName("SelectImageInteractorKt")

package com.obvovan.ptouch.designandprint2.module.selectimage

import android.util.Size

internal val resizeImageSizeThreshold = Size(720, 720)
