/*
 * Defines the two editing modes with their stored Int codes. Each derived property maps both modes
 * through an exhaustive when. Template turns off the simple-label features but turns on object
 * size fitting and frame-size text layout.
 */
package com.obvovan.ptouch.designandprint2.model

enum class EditMode(val value: Int) {
    /** シンプルラベル */
    SimpleLabel(0),
    /** テンプレート */
    Template(1)
    ;

    companion object {
        /**
         * Returns null for any code other than 0 or 1, for example 2.
         */
        fun valueFromId(id: Int) : EditMode? {
            return values().firstOrNull { it.value == id }
        }
    }

    /**
     * Selects whether edited text keeps its frame by changing the font size, or keeps its font by
     * resizing the frame.
     */
    enum class TextChangeLayoutMode {
        FontSize,
        FrameSize,
    }

    /**
     * 自動レイアウトを可能であれば True
     */
    val enableAutoLayout : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
    /**
     * 「配置」ボタンを表示可能であれば True
     */
    val enableArrangeButton : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
    /**
     * 「フレーム追加」を可能であれば True
     */
    val enableInsertNewFrame : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
    /**
     * ラベル設定を保存可能であれば True
     */
    val enableStoringLabelSetting : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }

    /**
     * オブジェクトのサイズ合わせを行うのであれば True
     */
    val enableObjectSizeFitting : Boolean get() = when(this) {
        // This is the only Boolean flag that is true for Template and false for SimpleLabel.
        Template -> true
        SimpleLabel -> false
    }

    /**
     * 文字変更前後のレイアウト処理の種類
     */
    val textLayoutMode : TextChangeLayoutMode get() = when(this) {
        // With FrameSize, template text changes resize the frame and leave the font size
        // unchanged.
        Template -> TextChangeLayoutMode.FrameSize
        SimpleLabel -> TextChangeLayoutMode.FontSize
    }
    /**
     * 「編集チュートリアル」を可能であれば True
     */
    val enableEditTutorial : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
    /**
     * クリップアートリサイズ可能であれば True
     */
    val enableClipartResize : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
    /**
     * 空のテキストを削除可能であれば True
     */
    val enableDeleteBlankText : Boolean get() = when(this) {
        Template -> false
        SimpleLabel -> true
    }
}
