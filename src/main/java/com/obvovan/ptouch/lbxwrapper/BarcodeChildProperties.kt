/*
 * Base for barcode option groups. It reads and writes the parent Barcode's shared snapshot,
 * holding the parent through a weak reference.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.BcdProperties
import java.lang.ref.WeakReference

open class BarcodeChildProperties(parent: Barcode) {

	val parent: WeakReference<Barcode> = WeakReference(parent)

	internal val bcdProperty: BcdProperties
		get() {
			// Once the parent has been collected, this returns a new, unattached BcdProperties, so
			// writes to it are dropped.
			return parent.get()?.barcodeProperties ?: BcdProperties()
		}

	internal fun reflectPropertyModification() {
		parent.get()?.reflectPropertyModification()
	}
}
