/*
 * Caches Typeface objects by font file path in a map held by the companion, shared by all callers.
 * The first request for a path loads the font from disk, and later requests return the cached
 * instance.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics

import android.graphics.Typeface
import androidx.collection.SimpleArrayMap

/**
 * カスタムフォントのキャッシュ
 */
class FontCacheUtility {

    companion object {
        // パスとフォント情報を持つ
        private val cacheMap = SimpleArrayMap<String, Typeface>()

        /**
         * フォント取得
         * キャッシュに無ければ取得して、取得したものをキャッシュに持つ
         * @see cacheMap
         */
        @JvmStatic
        operator fun get(fontPath: String): Typeface? {
            // If createFromFile throws for a path, nothing is stored and the exception reaches the
            // caller.
            if (!cacheMap.containsKey(fontPath)) {
                val font = Typeface.createFromFile(fontPath)
                cacheMap.put(fontPath, font)
            }
            return cacheMap[fontPath]
        }
    }

}
