/*
 * Scale factor and object kind passed to the view; a null type means another kind.
 */
package com.obvovan.ptouch.designandprint2.module.selectobjectscale

/**
 * MVP: @see [SelectObjectScaleContracts]
 */
data class ObjectScaleData(
    val value: Float,
    val type: ScalingObjectType?) {

    enum class ScalingObjectType {
        Clipart,
        Image
    }
}
