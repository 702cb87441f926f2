/*
 * Unpacks an .lbx zip into a folder named after the file under the working directory, then parses
 * its label.xml into an LBXXmlData tree. Both steps run in the constructor, so rootData and
 * unzippedFile can be used as soon as an instance exists, and a missing label.xml makes
 * construction throw. Callers find elements with exploreElement and edit the returned nodes or the
 * files in the unzip folder in place. They then call save, which writes the current tree over
 * label.xml before packing the folder.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.xml

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

// Unpacks an .lbx archive into the working directory and parses its label.xml
class LBXParser(private val file: File, workingDir: File) {
    /**
     * Holds the first start tag read, which is the document element, and stays null only if no
     * start tag was seen.
     */
    var rootData: LBXXmlData? = null
        private set
    private val unzipPath: File = workingDir.resolve(file.nameWithoutExtension)
    private val xmlPath: File = unzipPath.resolve("label.xml")

    init {
        unzip(file, unzipPath)
        readXML(xmlPath)
    }

    private fun unzip(file: File, dest: File) {
        val zipFile = ZipFile(file)
        dest.mkdirs()
        // The canonical form lets the startsWith check below compare resolved paths instead of
        // ones that contain .. segments.
        val destDir = dest.canonicalFile

        // Entries are listed through a stream, but each entry's bytes are read through the
        // ZipFile.
        ZipInputStream(file.inputStream()).use { zipInputStream ->
            var entry: ZipEntry?
            while (zipInputStream.nextEntry.also { entry = it } != null) {
                val entryFileName = entry!!.name
                val newFile = destDir.resolve(entryFileName).canonicalFile
                // An entry whose canonical path is the destination itself or lies outside it, such
                // as one named with ../ segments, is skipped and not written.
                if (newFile == destDir || !newFile.toPath().startsWith(destDir.toPath())) {
                    continue
                }

                zipFile.getInputStream(entry).use { input ->
                    newFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
    }

    /**
     * Rewrites label.xml from the in-memory tree first, so edits made to nodes are packed along
     * with any changed files in the unzip folder.
     */
    fun save(dest: File) {
        xmlPath.delete()
        xmlPath.writer().use {
            it.write(generateXML())
            it.flush()
        }

        dest.parentFile?.mkdirs()
        ZipOutputStream(dest.outputStream()).use {
            addIntoZip(unzipPath, it)
        }
    }

    private fun generateXML(): String {
        var result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator()
        rootData?.let {
            result += it.exportString()
        } ?: return ""
        return result
    }

    private fun addIntoZip(src: File, dest: ZipOutputStream) {
        if (src.isDirectory) {
            src.listFiles()?.let { files ->
                for (file in files) {
                    addIntoZip(file, dest)
                }
            }
        } else {
            // Each entry is named by the bare file name, so files from nested folders are placed
            // at the archive root.
            dest.putNextEntry(ZipEntry(src.name))
            src.inputStream().use { input ->
                input.copyTo(dest)
            }
        }
    }

    private fun readXML(file: File) {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(file.inputStream(), null)
        var current: LBXXmlData? = null
        var event: Int
        // The do-while reads the current event before advancing, so the final END_DOCUMENT event
        // is still handled before the loop stops.
        do {
            event = parser.eventType
            when (event) {
                XmlPullParser.START_TAG -> {
                    val attr = mutableMapOf<String, String>().apply {
                        for (index in 0 until parser.attributeCount) {
                            val key = parser.getAttributeName(index)
                            val value = parser.getAttributeValue(index)
                            put(key, value)
                        }
                    }
                    val name = parser.name
                    val newData = LBXXmlData(name, attr)
                    if (rootData == null) {
                        rootData = newData
                    }
                    // The new node is attached to the element that is still open and then becomes
                    // current, while END_TAG climbs back up through parent.
                    current?.append(newData)
                    current = newData
                }
                XmlPullParser.END_TAG -> {
                    current = current?.parent
                }
                XmlPullParser.TEXT -> {
                    current?.let {
                        val text = parser.text
                        // Each text event replaces data, so in mixed content only the last text
                        // run is kept, which is often the whitespace after a child.
                        it.data = text
                    }
                }
            }
            parser.next()
        } while (event != XmlPullParser.END_DOCUMENT)
    }

    /**
     * Returns the exact prefixed-name matches depth-first in document order, or an empty list when
     * nothing was parsed.
     */
    fun exploreElement(name: String) =
        rootData?.exploreElement(name) ?: listOf()

    fun unzippedFile(name: String) =
        unzipPath.resolve(name)
}
