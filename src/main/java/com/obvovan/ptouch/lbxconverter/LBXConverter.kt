/*
 * Converts an LBX file in two passes. XML-level processes edit a parsed document and save an
 * intermediate file in a random cache subdirectory. Core processes then reopen that file through
 * the Lbx wrapper, after any repeat settings are applied. An optional callback sees the wrapper
 * and the parsed root data before the result is saved to the destination. Processes in each pass
 * run in list order.
 */
package com.obvovan.ptouch.lbxconverter

import android.content.Context
import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.XMLConvertProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreGroupTextProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreImageProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreObjectOrderProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreObjectProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreSymbolProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreSymbolToClipartProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.core.CoreTextProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.LBXParser
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.LBXXmlData
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.XMLFrameProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.XMLImageProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.XMLPrinterIDProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.XMLSymbolProcess
import com.obvovan.ptouch.lbxconverter.convertprocess.xml.XMLTextProcess
import com.obvovan.ptouch.lbxconverter.extension.generateRandomString
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.Paper
import java.io.File

class LBXConverter(context: Context, fontPath: String) {

    private val context: Context
    private val lbx: Lbx

    init {
        this.context = context
        // The static initialization with the font path runs before the Lbx instance below is
        // created.
        Lbx.initializeLbx(context, "LbxConverter", fontPath = fontPath)
        lbx = Lbx()
    }

    private fun getCoreConvertProcessList(param: ConvertParam): List<CoreConvertProcess> {
        val processList = mutableListOf<CoreConvertProcess>(
                CoreObjectProcess(),
                CoreImageProcess(),
                CoreTextProcess()
        )

        // Exactly one symbol process is added; the clipart variant needs the app resources.
        if (param.replaceSymbolWithClipart) {
            processList.add(CoreSymbolToClipartProcess(context.resources))
        } else {
            processList.add(CoreSymbolProcess())
        }

        // Enabling grouped text adds both the grouping step and the object ordering step, after
        // the symbol step.
        if (param.enableGroupText) {
            processList.add(CoreGroupTextProcess())
            processList.add(CoreObjectOrderProcess())
        }

        return processList
    }

    private fun getXMLConvertProcessList(fontDataList: List<FontData>): List<XMLConvertProcess> {
        return listOf(
                XMLTextProcess(fontDataList),
                XMLSymbolProcess(),
                XMLImageProcess(),
                XMLFrameProcess(context.resources),
                XMLPrinterIDProcess()
        )
    }

    fun convert(
        src: File,
        dest: File,
        param: ConvertParam,
        reconvertProcess: ((Lbx, LBXXmlData) -> Boolean)? = null
    ) {
        // A random 10-character subdirectory keeps this conversion's intermediate files apart from
        // other runs in the same cache.
        val tempDir = context.cacheDir.resolve("LBXConverter").resolve(String.generateRandomString(10))
        val xmlConvertedFile = tempDir.resolve("intermediate").resolve("xmlConverted.lbx")
        val parser = attachXMLConvertProcess(src, xmlConvertedFile, tempDir, param)
        // The parser is passed on so the root data gathered in the XML pass can reach the
        // callback.
        attachCoreConvertProcess(xmlConvertedFile, dest, param,parser, reconvertProcess)
        // This runs only if both passes finish, because there is no try/finally; an exception
        // leaves the temporary directory in place.
        tempDir.deleteRecursively()
    }


    private fun attachXMLConvertProcess(src: File, dest: File, workingDir: File,param: ConvertParam):LBXParser {
        val parser = LBXParser(src, workingDir)
        // Every XML process mutates the same parser in turn, so font replacement in text runs
        // before the printer ID step.
        getXMLConvertProcessList(param.fontDataList).forEach{ process ->
            process.convert(parser)
        }
        parser.save(dest)
        return parser
    }

    private fun attachCoreConvertProcess(src: File, dest: File, param: ConvertParam,parser: LBXParser, reconvertProcess: ((Lbx, LBXXmlData) -> Boolean)?) {
        lbx.open(src.path)
        if (param.isRepeat) {
            lbx.isRepeat = true
            // Without an explicit length, the sheet's paper length in pixels is converted to
            // millimetres.
            lbx.repeatTotalLength = param.repeatTotalLength ?: Paper.convertPixelToMM(lbx.sheet.paper.paperLength)
        }
        getCoreConvertProcessList(param).forEach{
            it.convert(lbx)
        }
        // The callback runs only when the parser produced root data, and its Boolean result is
        // ignored; the save always follows.
        parser.rootData?.let { rootData ->
            reconvertProcess?.invoke(lbx, rootData)
        }
        lbx.save(dest.path)
    }

    /**
     * Options for one conversion; repeatTotalLength is read only when isRepeat is true.
     */
    data class ConvertParam(
            val fontDataList: List<FontData>,
            val replaceSymbolWithClipart: Boolean,
            val enableGroupText: Boolean,
            val isRepeat: Boolean = false,
            val repeatTotalLength: Float? = null
    )
}
