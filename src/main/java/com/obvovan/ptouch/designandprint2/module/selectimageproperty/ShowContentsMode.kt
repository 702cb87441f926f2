package com.obvovan.ptouch.designandprint2.module.selectimageproperty

/**
 * 表示するViewの表示パターン。
 *
 * @param isVisibleScale           拡大・縮小の表示設定
 * @param isVisibleRotate          回転の表示設定
 * @param isVisibleTrimming        トリミングの表示設定
 */
enum class ShowContentsMode(val isVisibleScale: Boolean, val isVisibleRotate: Boolean, val isVisibleTrimming: Boolean) {
    Simple(true, true, true),
    /**
     * Template hides scale and rotate and keeps only trimming. DownloadImage allows scale and
     * rotate but not trimming.
     */
    Template(false, false, true),
    DownloadImage(true, true, false);
}
