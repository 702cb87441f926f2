package com.obvovan.ptouch.bolap

data class GAObjectEventInfo(
    val frame: String?,
    val fontName: List<String>,
    val textDirection: TextDirection) {
    /**
     * textDirection is always logged. The frame key is omitted when it is null and the font key
     * when the list is empty, so missing values never appear.
     */
    fun toLog(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        result[bfGaObjectTextDirectionKey] = textDirection.sendValue
        frame?.let { result[bfGaObjectFrameKey] = it }
        if (fontName.isNotEmpty()) {
            result[bfGaObjectFontKey] = InfoUtil.toSendString(fontName, bfGaObjectFontKey)
        }

        return result
    }

    companion object {
        private const val bfGaObjectFrameKey = "ga.object.frame"
        private const val bfGaObjectFontKey = "ga.object.font"
        private const val bfGaObjectTextDirectionKey = "ga.object.textDirection"
    }

    enum class TextDirection(val sendValue: String) {
        Horizontal("Horizontal"),
        Vertical("Vertical")
    }
}
