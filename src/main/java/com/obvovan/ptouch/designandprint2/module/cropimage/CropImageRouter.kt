/*
 * Builds the crop dialog for callers by passing the data and listener straight to
 * CropImageFragment.newInstance.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage

class CropImageRouter {
    companion object {
        fun assembleModule(
            data: CropImageData,
            listener: CropImageFragment.CropImageListener
        ): CropImageFragment {
            return CropImageFragment.newInstance(data, listener)
        }
    }
}
