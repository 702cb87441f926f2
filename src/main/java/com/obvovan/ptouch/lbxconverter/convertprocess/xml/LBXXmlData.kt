/*
 * Holds one label.xml element as a mutable tree node: its name, attributes, text and ordered
 * children. append sets parent links so the parser can climb back up on end tags. exportString
 * rebuilds the markup recursively, and exploreElement searches the subtree.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import com.obvovan.ptouch.lbxconverter.extension.xmlEscaping

class LBXXmlData(
    val name: String,
    val attributes: MutableMap<String, String>
) {
    var parent: LBXXmlData? = null
    var data = ""

    private val children = mutableListOf<LBXXmlData>()

    fun append(data: LBXXmlData) {
        data.parent = this
        children.add(data)
    }

    fun exportString(): String {
        var result = "<${name}"
        attributes.forEach {
            val (key, value) = it
            result = "$result $key=\"${value.xmlEscaping()}\""
        }
        result = "$result>"
        // The output has no whitespace between tags, and the text comes before any children; both
        // the text and the attribute values pass through xmlEscaping.
        if (data.isNotEmpty()) {
            result = "$result${data.xmlEscaping()}"
        }
        children.forEach {
            result = "$result${it.exportString()}"
        }
        result = "$result</${name}>"

        return result
    }

    /**
     * A pre-order search that includes this node itself.
     */
    fun exploreElement(name: String): List<LBXXmlData> {
        val result = mutableListOf<LBXXmlData>()
        if (this.name == name) result += this
        children.forEach {
            result += it.exploreElement(name)
        }

        return result
    }
}
