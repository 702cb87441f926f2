/*
 * Maps object kinds to the core's class names; a lookup searches the entries in order.
 */
package com.obvovan.ptouch.lbxwrapper

/**
 * Each type carries the class name the core gives its objects.
 */
enum class ObjectType(val className: String) {
    TEXT("Text"),
    BARCODE("Barcode"),
    SYMBOL("Symbol"),
    /**
     * The image kind's core class name is Bitmap, not Image, so lookups must go by className.
     */
    IMAGE("Bitmap"),
    DATETIME("DateTime"),
    FRAME("Frame"),
    POLY("Poly"),
    RECT("Rect"),
    ARRANGETEXT("ArrangeText"),
    CABLE("Cable"),
    CALENDAR("Calendar"),
    CLIPART("Clipart"),
    MONTAGE("Montage"),
    PICT("Pict"),
    TABLE("Table"),
    GROUP("Group");

    companion object {
        /**
         * Returns null for a class name no type carries, such as the background's.
         */
        fun valueFromObjectClassName(className: String): ObjectType? = values().find { it.className == className }
    }
}
