package com.obvovan.ptouch.designandprint2.model

import java.io.Serializable

/**
 * リスト内の個々のコンテンツを識別するデータ
 * @property[id] ライブラリコンテンツとして持つカテゴリID
 */
data class ContentsListData(
    override val id: Int,
    override val isNew: Boolean = true
) : ContentsListDataInterface, Serializable
