/*
 * Names the attributes that are read from and written to label.xml elements, grouped in nested
 * classes by the kind of element they belong to. The top level holds printer identity, Object
 * holds position, size and angle, and Image, Symbol, Text and Frame hold names for their own style
 * elements. Image repeats Object's x, y, width and height strings with the same values.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

class AttributeName {
    companion object {
        const val PRINTER_ID = "printerID"
        const val PRINTER_NAME = "printerName"
    }

    class Object {
        companion object {
            const val X = "x"
            const val Y = "y"
            const val WIDTH = "width"
            const val HEIGHT = "height"
            const val ANGLE = "angle"
        }

        class Image {
            companion object {

                const val X = "x"
                const val Y = "y"
                const val WIDTH = "width"
                const val HEIGHT = "height"
                const val FLAG = "flag"
                const val FILENAME = "fileName"
                /**
                 * The TRIM_ constant names leave out the Org that appears in the attribute
                 * strings, so match label.xml by the string value, not by the constant name.
                 */
                const val TRIM_WIDTH = "trimOrgWidth"
                const val TRIM_HEIGHT = "trimOrgHeight"
                const val TRIM_X = "trimOrgX"
                const val TRIM_Y = "trimOrgY"
            }
        }

        class Symbol {
            companion object {
                const val CODE = "code"
            }
        }

        class Text {
            companion object {
                const val SIZE = "size"
                const val WEIGHT = "weight"
                const val NAME = "name"
                const val ITALIC = "italic"
                const val ORG_POINT = "orgPoint"
                const val CHARLEN = "charLen"
                const val CONTROL = "control"
            }
        }

        class Frame {
            companion object {
                const val CATEGORY = "category"
                const val STYLE = "style"
            }
        }
    }
}
