/*
 * Describes the three cutter kinds a printer can have, with whether automatic full cuts and half
 * cuts exist, and picks the sample image that shows how a label will be cut under the current cut
 * settings. Each entry overrides cutOptionImageId. Special tape is checked first in every entry
 * and takes precedence over the other flags. Each cutter reads only the flags that apply to it:
 * HandCutter uses cut mark and cut-at-end, SimpleCutter uses auto cut and cut-at-end, and
 * ComplexCutter adds half cut to those.
 */
package com.obvovan.ptouch.designandprint2.model.labelsetting

import com.obvovan.ptouch.designandprint2.R

/**
 * The flags are fixed per entry: HandCutter has neither auto cut nor half cut, SimpleCutter has
 * auto cut only, and ComplexCutter has both.
 */
enum class PrinterCutterType(val availableAutoCut: Boolean, val availableHalfCut: Boolean) {

    /**
     * enableAutoCut and enableHalfCut are ignored here, matching availableAutoCut and
     * availableHalfCut being false.
     */
    HandCutter(false, false) {
        /**
         * カット方法見本画像ID変換処理
         */
        override fun cutOptionImageId(isSpecialTape: Boolean, enableAutoCut: Boolean, enableHalfCut: Boolean,
                                      enableCutAtEnd: Boolean, enableCutMark: Boolean): Int? {
            // With special tape, only enableCutMark chooses between the two special-cut images,
            // and cut-at-end has no effect.
            return if (isSpecialTape) {
                if (enableCutMark) R.drawable.img_cutmark_specialcut_black
                else R.drawable.img_special_cut_black
            } else if (enableCutMark && enableCutAtEnd) R.drawable.img_cutmark_black
            else if (enableCutMark && !enableCutAtEnd) R.drawable.img_cutmark_chain_black
            else if (!enableCutMark && enableCutAtEnd) R.drawable.img_nothing_cut_black
            else if (!enableCutMark && !enableCutAtEnd) R.drawable.img_chain_black
            else null
        }
    },
    /**
     * enableHalfCut and enableCutMark are ignored, so the four images depend only on auto cut and
     * cut-at-end.
     */
    SimpleCutter(true, false) {
        /**
         * カット方法見本画像ID変換処理
         */
        override fun cutOptionImageId(isSpecialTape: Boolean, enableAutoCut: Boolean, enableHalfCut: Boolean,
                                      enableCutAtEnd: Boolean, enableCutMark: Boolean): Int? {
            // With special tape, every flag combination gives the same special-cut image.
            return if (isSpecialTape) {
                R.drawable.img_special_cut_black
            } else if (enableAutoCut && enableCutAtEnd) R.drawable.img_autocut_black
            else if (enableAutoCut && !enableCutAtEnd) R.drawable.img_autocut_chain_black
            else if (!enableAutoCut && enableCutAtEnd) R.drawable.img_nothing_cut_black
            else if (!enableAutoCut && !enableCutAtEnd) R.drawable.img_chain_black
            else null

        }
    },
    /**
     * enableCutMark is ignored, and auto cut, cut-at-end and half cut together choose one of eight
     * images.
     */
    ComplexCutter(true, true) {
        /**
         * カット方法見本画像ID変換処理
         */
        override fun cutOptionImageId(isSpecialTape: Boolean, enableAutoCut: Boolean, enableHalfCut: Boolean,
                                      enableCutAtEnd: Boolean, enableCutMark: Boolean): Int? {
            // For example, auto cut on, cut-at-end off and half cut on gives
            // img_autocut_halfcut_chain_black. With half cut off, the result is the same image
            // SimpleCutter would return.
            return if (isSpecialTape) {
                R.drawable.img_special_cut_black
            } else if (enableAutoCut && enableCutAtEnd && enableHalfCut) R.drawable.img_autocut_halfcut_black
            else if (enableAutoCut && !enableCutAtEnd && enableHalfCut) R.drawable.img_autocut_halfcut_chain_black
            else if (!enableAutoCut && enableCutAtEnd && enableHalfCut) R.drawable.img_halfcut_black
            else if (!enableAutoCut && !enableCutAtEnd && enableHalfCut) R.drawable.img_halfcut_chain_black
            else if (enableAutoCut && enableCutAtEnd && !enableHalfCut) R.drawable.img_autocut_black
            else if (enableAutoCut && !enableCutAtEnd && !enableHalfCut) R.drawable.img_autocut_chain_black
            else if (!enableAutoCut && enableCutAtEnd && !enableHalfCut) R.drawable.img_nothing_cut_black
            else if (!enableAutoCut && !enableCutAtEnd && !enableHalfCut) R.drawable.img_chain_black
            else null

        }
    };

    /**
     * カット方法見本画像ID変換処理
     * @param isSpecialTape スペシャルテープ装着時on
     * @param enableAutoCut 自動カット有効化
     * @param enableHalfCut ハーフカット有効化
     * @param enableCutAtEnd 最後にカット有効化
     * @param enableCutMark カットマーク
     * @return 画像レソースID
     */
    abstract fun cutOptionImageId(isSpecialTape: Boolean, enableAutoCut: Boolean, enableHalfCut: Boolean,
                                  enableCutAtEnd: Boolean, enableCutMark: Boolean): Int?
}
