/*
 * Reads Serializable, Uri and Uri-list extras from an Intent. Each helper uses the class-typed
 * getter when BrPrintLabelApp.isOverTarget33() is true and the deprecated untyped getter
 * otherwise, and returns null when the extra is missing.
 */
package com.obvovan.ptouch.designandprint2.extension

import android.content.Intent
import android.net.Uri
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.io.Serializable

fun <T: Serializable>Intent.getSerializableExtraOfOS(name: String, clazz: Class<T>): Serializable? {
    val item = if (BrPrintLabelApp.isOverTarget33()) {
        getSerializableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(name)
    }
    return item
}

fun Intent.getParcelableExtraOfOS(name: String): Uri? {
    val item = if (BrPrintLabelApp.isOverTarget33()) {
        getParcelableExtra(name, Uri::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Uri>(name)
    }
    return item
}

fun Intent.getParcelableArrayListExtraOfOS(name: String): List<Uri>? {
    val item = if (BrPrintLabelApp.isOverTarget33()) {
        getParcelableArrayListExtra(name, Uri::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra<Uri>(name)?.toList()
    }
    return item
}
