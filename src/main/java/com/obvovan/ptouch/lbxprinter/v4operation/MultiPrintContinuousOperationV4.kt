/*
 * Builds each queued image through its closure and writes it as a PNG into a cache subdirectory.
 * It then passes all saved paths to the driver in a single print call and deletes the cached files
 * afterward. An image that fails to save is left out of the list, and printing goes on with the
 * rest.
 */
package com.obvovan.ptouch.lbxprinter.v4operation

import android.graphics.Bitmap

import com.obvovan.ptouch.lbxprinter.V4PrintError
import com.obvovan.sdk.lmprinter.PrinterDriver

import java.io.File
import java.io.FileOutputStream

/**
 * Operation class to execute image data batch (continuous) printing (V4)
 * @property params A set of data and settings that is required for batch printing
 */
class MultiPrintContinuousOperationV4(var params: MultiPrintContinuousParametersV4): AbstractPrinterOperationV4(params.channel) {

    /**
     * Never reset, so a second run on the same instance continues numbering, e.g. image4.png after
     * three images.
     */
    private var currentPage: Int = 0
    private var cachePath: String =
        "${params.context.cacheDir.absolutePath}${File.separator}MultiPrintOperationV4"

    override fun printerOperation(driver: PrinterDriver): V4PrintError {
        val imagePaths: MutableList<String> = mutableListOf()

        for (i in params.multiPrintInfo) {

            val image = i.createImageProc()
            val result = saveImage(image, "image${++currentPage}.png")
            // The bitmap is recycled as soon as it is saved, so its pixel memory is freed before
            // the next closure runs.
            image.recycle()
            result?.let{
                imagePaths.add(it)
            }
        }

        val result = driver.printImage(imagePaths.toTypedArray(), params.printSettings)
        clearImageFile()
        return V4PrintError.valueFromV4ResultCode(result.code)
    }

    private fun saveImage(image: Bitmap, saveName: String): String? {
        val dir = File(cachePath)
        dir.mkdirs()
        val file = File(dir, saveName)

        try {
            val outputStream = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            return null
        }

        return file.toString()
    }

    /**
     * Delete the image files created in the cache directory during continuous printing
     */
    private fun clearImageFile() {
        // listFiles returns null when the directory is missing, so no deletion happens then.
        val files = File(cachePath).listFiles()
        files?.forEach {
            it.delete()
        }
    }
}
