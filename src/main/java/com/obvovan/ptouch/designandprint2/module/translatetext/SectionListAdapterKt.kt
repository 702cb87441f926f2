/*
 * Row view types, the selection limit and the badge size in dp used by SectionListAdapter.
 */
@file:JvmName("SectionListAdapterKt")

package com.obvovan.ptouch.designandprint2.module.translatetext

import android.util.Size

internal const val HEADER = 1
internal const val ITEM = 2
internal const val MaxSelectoinCount = 5

internal val IconSize = Size(25, 25)
