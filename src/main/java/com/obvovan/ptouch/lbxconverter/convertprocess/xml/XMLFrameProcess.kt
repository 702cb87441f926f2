/*
 * Rewrites the category and style attributes of each draw:frameStyle element through a table that
 * maps old frame pairs to new ones. The table is built from a JSON raw resource and kept in the
 * companion object, so all instances share it. The first instance whose init finds it empty fills
 * it, and convert only reads it afterwards. Elements without a category or an integer style are
 * left as they are.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import android.content.res.Resources
import com.obvovan.ptouch.lbxconverter.R
import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * フレームを変換するXML変換処理クラス
 *
 * @param resources Android依存のリソースを解決する為のResourcesインスタンス
 */
class XMLFrameProcess(resources: Resources) :
    XMLConvertProcess {

    override fun convert(lbx: LBXParser) {
        val frameStyles = lbx.exploreElement("draw:frameStyle")
        for (e in frameStyles) {
            // Each element is checked on its own; a missing attribute skips only that element, and
            // the loop carries on with the next one.
            val category: String = e.attributes["category"] ?: continue
            // A style that is not an integer, such as "abc", gives null from toIntOrNull and the
            // element is skipped.
            val style: Int = e.attributes["style"]?.toIntOrNull() ?: continue
            val convertInfo = getFrameInfoOf(
                FrameInfo(category, style)
            ) ?: continue
            // Both attributes are overwritten together, so the category and style written always
            // come from one table entry.
            e.attributes["category"] = convertInfo.category
            e.attributes["style"] = convertInfo.style.toString()
        }
    }

    /**
     * 旧フレームのカテゴリ、スタイル情報と新フレームのそれとの変換マップから新フレームをそれを取得する
     *
     * @param old カテゴリ、スタイル情報持つ旧フレーム
     * @return 変換される新フレームのカテゴリ、スタイル情報
     */
    private fun getFrameInfoOf(old: FrameInfo): FrameInfo? {
        // The lookup works because FrameInfo is a data class, so a newly built key equals the
        // stored key when its category and style match.
        return conversionMap[FrameInfo(old.category, old.style)] ?: run {
            // Only an unmatched DECORATIVE frame falls back to SIMPLE style 0; any other unmatched
            // pair returns null and stays unchanged.
            if (old.category == CATEGORY_DECORATIVE) FrameInfo(SIMPLE, 0) else null
        }
    }

    /**
     * 変換マップをリソースから生成するメソッド
     *
     * @param resources Android依存のリソースを解決する為のResourcesインスタンス
     * @param id 変換マップのリソースID
     * @return 変換マップ
     */
    private fun createConversionMap(resources: Resources, id: Int): Map<FrameInfo, FrameInfo> {
        val stringBuilder = StringBuilder()
        // The whole resource is read line by line and the lines are joined with no separator
        // before Gson parses the text.
        resources.openRawResource(id).bufferedReader().use { bufferedReader ->
            bufferedReader.lineSequence().forEach {
                stringBuilder.append(it)
            }
        }

        // The JSON is parsed as a list of oldInfo/newInfo pairs; toMap keeps the last pair when
        // the same oldInfo appears more than once.
        return Gson().fromJson<ArrayList<FrameConversionMap>>(
            stringBuilder.toString(),
            object : TypeToken<ArrayList<FrameConversionMap>>() {}.type
        ).map { it.oldInfo to it.newInfo }.toMap()

    }

    companion object {

        /** 変換マップ */
        private var conversionMap: Map<FrameInfo, FrameInfo> = emptyMap()

        private const val CATEGORY_DECORATIVE = "DECORATIVE"

        /** デフォルトのフレームのカテゴリ */
        private const val SIMPLE = "SIMPLE"

        /**
         * フレームのカテゴリ、スタイル情報のデータクラス
         *
         * @property category カテゴリ文字列
         * @property style スタイルID
         */
        data class FrameInfo(
            val category: String,
            val style: Int
        )

        /**
         * 変換マップのJsonとのデータ間マッピング用データクラス
         *
         * @property oldInfo 旧フレームのカテゴリ、スタイル情報
         * @property newInfo 新フレームのカテゴリ、スタイル情報
         */
        data class FrameConversionMap(val oldInfo: FrameInfo, val newInfo: FrameInfo)
    }

    init {
        // If the resource yields an empty list, the table stays empty and every new instance reads
        // the resource again.
        if (conversionMap.isEmpty()) {
            conversionMap = createConversionMap(resources, R.raw.frame_conversion)
        }
    }
}
