/*
 * Interpolates a label view's height and top margin for property animations.
 */
package com.obvovan.ptouch.designandprint2.module.editlabel

import android.animation.TypeEvaluator

internal class LabelViewAnimEvaluator : TypeEvaluator<LabelViewAnimEvaluator.AnimParam> {

    data class AnimParam(val height: Int, val topMargin: Int)

    /**
     * A null start or end counts as zero. Values are interpolated linearly and then truncated, so
     * a height going from 100 to 200 at fraction 0.25 gives 125.
     */
    override fun evaluate(fraction: Float, startValue: AnimParam?, endValue: AnimParam?): AnimParam {
        val s = startValue ?: AnimParam(0, 0)
        val e = endValue ?: AnimParam(0, 0)

        val height = s.height + (e.height - s.height) * fraction
        val topMargin = s.topMargin + (e.topMargin - s.topMargin) * fraction

        return AnimParam(height.toInt(), topMargin.toInt())
    }
}
