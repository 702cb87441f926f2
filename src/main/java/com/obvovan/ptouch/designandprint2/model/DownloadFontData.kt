package com.obvovan.ptouch.designandprint2.model

import java.io.Serializable

/**
 * リスト内の個々のダウンロードフォントを識別するデータ
 * @property[id] ダウンロードフォントカテゴリID
 * @property[fontFileName] フォントファイル名
 */
data class DownloadFontData(
    val fontFileName: String,
    override val id: Int,
    override val isNew: Boolean = true
) : ContentsListDataInterface, Serializable
