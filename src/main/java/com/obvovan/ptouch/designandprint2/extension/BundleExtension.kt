/*
 * Reads a Serializable from a Bundle. It uses the class-typed getter when
 * BrPrintLabelApp.isOverTarget33() is true and the deprecated untyped one otherwise.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.os.Bundle
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.io.Serializable

// Bundleから値を取得する(OSバージョンによっての分岐)
fun <T: Serializable>Bundle.getSerializableOfOS(name: String, clazz : Class<T>): Serializable? {
    val item = if (BrPrintLabelApp.isOverTarget33()) {
        getSerializable(name,clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(name)
    }
    return item
}
