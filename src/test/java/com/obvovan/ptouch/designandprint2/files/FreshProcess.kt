/*
 * Writes a new LbxFinder, rooted in the current test application's app-specific storage, into
 * SavedFilesType's static finder field. A static final cannot be changed through Field.set, so the
 * write goes through sun.misc.Unsafe: the field's static base and offset locate the slot, and
 * putObjectVolatile stores the finder there. Call it before anything in the test reads a save
 * directory.
 */
package com.obvovan.ptouch.designandprint2.files

import com.obvovan.ptouch.designandprint2.module.editbar.SavedFilesType
import com.obvovan.ptouch.lbxfinder.LbxFinder
import com.obvovan.ptouch.lbxfinder.LbxFinderRootDirectoryType
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric keeps static state from one test to the next, where a device starts a new process:
 * SavedFilesType's finder (a static final, set once per process) would still point at an earlier
 * test's storage. This sets it as a new process would for this test's application.
 */
fun freshProcess() {
    val field = SavedFilesType::class.java.getDeclaredField("finder")
    val unsafeClass = Class.forName("sun.misc.Unsafe")
    // theUnsafe is private, so it is made accessible before the instance is read from it.
    val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val base = unsafeClass.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field)
    val offset = unsafeClass.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
    val finder = LbxFinder(RuntimeEnvironment.getApplication(), LbxFinderRootDirectoryType.AppSpecific)
    unsafeClass.getMethod("putObjectVolatile", Any::class.java, Long::class.javaPrimitiveType, Any::class.java)
        .invoke(unsafe, base, offset, finder)
}
