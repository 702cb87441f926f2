package com.obvovan.ptouch.designandprint2.model

/**
 * ラベル表示画面を開いたタイプ
 */
enum class LbxOpenType {
    /**
     * 新規作成
     */
    New,

    /**
     * テンプレートから開いた
     */
    Template,

    /**
     * 保存済ラベルから開いた
     */
    SavedLabel,

    /**
     * プリントログから開いた
     */
    PrintLog,

    /**
     * 他アプリから開かれた共有ファイルから開いた
     */
    Shared,

    /**
     * ラベル配置画面から開いた
     */
    LabelPlace;

    /**
     * Matches the exact, case-sensitive constant name. Unknown names give null instead of
     * throwing.
     */
    companion object {
        /**
         * 名前からenumを生成
         *
         * @param string enum名
         * @return 該当enum, 該当無しnull
         */
        fun valueFrom(string: String): LbxOpenType? = values().find { it.name == string }
    }
}
