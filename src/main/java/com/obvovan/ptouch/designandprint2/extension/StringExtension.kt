/*
 * Default string helpers for implementing classes cut a string to a UTF-8 byte capacity, cap file
 * names at maxFileNameLength bytes and test for content beyond line breaks. Static companion
 * helpers compare dotted version strings and detect non-ASCII characters.
 */
package com.obvovan.ptouch.designandprint2.extension

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import kotlin.math.ceil
import kotlin.math.max

/**
 * 文字列系拡張
 */
interface StringExtension {

    /**
     * Byte limit used by truncateFileName; an implementer may override it.
     */
    val maxFileNameLength: Int
        get() = 255

    fun String.hasChars(): Boolean {
        // Only CR and LF count as empty, so "\r\n" gives false while " " gives true.
        val emptyRegex = "^[\n\r]*$"
        return this.isNotEmpty() && !emptyRegex.toRegex().containsMatchIn(this)
    }

    /**
     * UTF-8 でのバイト数がキャパシティ以内に収まるよう文字列を切り詰める
     */
    fun String.truncate(capacity: Int): String {
        if (capacity < 0) {
            throw IllegalArgumentException("invalid parameter.") // 不正な引数
        }
        val characterSet = StandardCharsets.UTF_8
        val encoder = characterSet.newEncoder()
            .onMalformedInput(CodingErrorAction.IGNORE)
            .onUnmappableCharacter(CodingErrorAction.IGNORE)
            .reset()
        // If even the encoder's worst-case bytes per char fit, no encoding is needed.
        if (this.length * ceil(encoder.maxBytesPerChar()).toInt() <= capacity) {
            return this
        }
        val buffer = ByteBuffer.allocate(capacity)
        // The encoder writes only whole characters, so the cut never splits a multibyte sequence;
        // "あい" with capacity 4 keeps "あ" (3 bytes).
        val result = encoder.encode(CharBuffer.wrap(this), buffer, true)

        encoder.flush(buffer)
        buffer.flip()
        // Underflow means all input was encoded within the capacity.
        if (result.isUnderflow) {
            // 全て収まる場合は処理なし
            return this
        }

        val resultBuffer = CharBuffer.allocate(this.length)
        val decoder = characterSet.newDecoder()
            .onMalformedInput(CodingErrorAction.IGNORE)
            .onUnmappableCharacter(CodingErrorAction.IGNORE)
            .reset()

        decoder.decode(buffer, resultBuffer, true)
        decoder.flush(resultBuffer)
        resultBuffer.flip()
        return resultBuffer.toString()
    }

    /**
     * ファイル名として使用可能な文字数に切り詰める
     */
    fun String.truncateFileName(roomLength: Int = 0): String {
        // roomLength reserves bytes for text added later; above maxFileNameLength it makes the
        // capacity negative and truncate throws.
        return this.truncate(maxFileNameLength - roomLength)
    }

    companion object {
        /*
         * バージョン比較
         * ２つのバージョンを . で分割し、先頭の part から順に数値を比較する.
         * ver1 が大きければ 1、小さければ -1、同じなら 0 を返す
         */
        fun versionCompare(ver1: String, ver2: String): Int {
            if (ver1 == ver2) {
                return 0
            }
            // バージョンをそれぞれピリオド区切りで分割
            // リストの形にして、数値でない部分には 0 を代入する
            // 例）
            // ver1 = 1.4.2 なら [1 , 4 , 2]
            // ver2 = 3.1.0.5 なら [3 , 1 , 0 , 5]
            val verDots1: List<Int> = ver1.split(".").map { it.toIntOrNull() ?: 0 }
            val verDots2: List<Int> = ver2.split(".").map { it.toIntOrNull() ?: 0 }
            val length = max(verDots1.size, verDots2.size) // パーツの個数の多い方
            // Parts past a list's end count as -1, so "1.0" beats "1"; the loop reaches one index
            // past both lists, where both values are -1 and compare equal. Non-numeric parts
            // become 0, so "1.a" equals "1.0".
            for (i in 0..length) {
                val part1 = (verDots1.elementAtOrNull(i) ?: -1)
                val part2 = (verDots2.elementAtOrNull(i) ?: -1)
                if (part1 != part2) {
                    return if (part1 > part2) 1 else -1 // 大なり+1、小なり-1
                }
            }
            return 0 // 差が見つからないなら同一バージョンとみなす
        }

        fun String.containsMultiByteChar(): Boolean {
            this.toCharArray().forEach { ch ->
                val charPosition = ch.toString().toByteArray(Charsets.UTF_8)
                // Any char outside ASCII encodes to at least two UTF-8 bytes; an empty string
                // gives false.
                if (1 < charPosition.size) {
                    return true
                }
            }
            return false
        }

    }

}
