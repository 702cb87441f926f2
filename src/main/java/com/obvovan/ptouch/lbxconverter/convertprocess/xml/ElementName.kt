/*
 * Names the elements of label.xml with their namespace prefixes, because the pull parser keeps tag
 * names as they appear and LBXParser.exploreElement compares them exactly. The nesting follows
 * AttributeName: a top-level paper style, the shared object style, then names for image, symbol,
 * text and frame objects.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

class ElementName {
    companion object {
        const val STYLE_PAPER = "style:paper"
    }

    class Object {
        companion object {
            const val OBJECT_STYLE = "pt:objectStyle"
        }

        class Image {
            companion object {

                const val IMAGE_STYLE = "image:imageStyle"
                const val IMAGE = "image:image"
                const val IMAGE_ORGPOS = "image:orgPos"
                const val IMAGE_TRIMMING = "image:trimming"
            }
        }

        class Symbol {
            companion object {
                const val SYMBOL = "draw:symbolStyle"
            }
        }

        class Text {
            companion object {
                const val TEXT_STYLE = "text:textStyle"
                const val TEXT = "text:text"
                const val TEXT_CONTROL = "text:textControl"
                const val STRING_ITEM = "text:stringItem"
                const val LOG_FONT = "text:logFont"
                const val FONT_EXT = "text:fontExt"
                /**
                 * DATA uses the pt prefix even though it is grouped under Text.
                 */
                const val DATA = "pt:data"
            }
        }

        class Frame {
            companion object {
                const val FRAME = "draw:frameStyle"
            }
        }
    }
}
