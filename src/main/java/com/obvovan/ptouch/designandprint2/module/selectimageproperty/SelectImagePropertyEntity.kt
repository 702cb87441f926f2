/*
 * Holds the display mode and crop availability passed to setupView.
 */
package com.obvovan.ptouch.designandprint2.module.selectimageproperty

data class SelectImagePropertyEntity(
    // 表示モード
    val mode: ShowContentsMode,
    // トリミング可能か
    val enableTrimming: Boolean
)
