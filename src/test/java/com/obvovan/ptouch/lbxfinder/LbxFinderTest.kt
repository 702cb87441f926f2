/*
 * Checks that labels written to disk can be found and opened again, running under Robolectric with
 * the test application as context. The first test fills a folder under the finder's root, lists
 * it, and then uses one found entry to read its thumbnail, reload its objects and delete it. The
 * second saves a document whose text object is linked to a CSV column as an .lbxs and reopens it
 * in a fresh document. Each test builds its own files, so the two share no state.
 */
package com.obvovan.ptouch.lbxfinder

import android.app.Application
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * L9: labels saved under the finder's root are found with their thumbnails and reopen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LbxFinderTest {
    @Test
    fun savedLabelIsFoundWithItsThumbnailAndReopens() {
        val finder = LbxFinder(RuntimeEnvironment.getApplication(), LbxFinderRootDirectoryType.Caches)
        val folder = finder.rootDirectory.createDirectory("labels")
        val lbx = Lbx().apply {
            (sheet.objectManager.newObject(ObjectType.TEXT) as Text).also { sheet.objectManager.add(it); it.text = "Found" }
        }
        // Only b.lbx gets a thumbnail, and it is written before a.lbx, so the next assertion shows
        // that the listing is sorted by name, not by write order.
        folder.createLbxFile("b.lbx", lbx).createThumbnail()
        folder.createLbxFile("a.lbx", lbx)

        val found = finder.rootDirectory.findLbxFiles(isRecursive = true)
        assertEquals(listOf("a.lbx", "b.lbx"), found.map { it.name })
        // Index 1 is therefore b.lbx, the entry that has a thumbnail.
        val file = found[1]
        assertTrue(File(file.getThumbnailPath()!!.path!!).isFile)
        assertNotNull(file.loadThumbnail())
        assertEquals("Found", (file.loadLbx().sheet.objectManager.objectList.single() as Text).text)
        file.remove()
        assertEquals(listOf("a.lbx"), folder.findLbxFiles().map { it.name })
    }

    @Test
    fun documentSavedAsLbxsReopensWithItsCsv() {
        val context = RuntimeEnvironment.getApplication()
        val document = LbxFileDocument()
        val text = (document.lbx.sheet.objectManager.newObject(ObjectType.TEXT) as Text).also {
            document.lbx.sheet.objectManager.add(it)
            it.text = "merged"
        }
        val csv = File(context.cacheDir, "data.csv").apply { writeText("Name\nA\n") }
        document.lbx.sheet.databaseManager.apply {
            connect(csv.path)
            fieldList = listOf(com.obvovan.ptouch.lbxwrapper.DatabaseManager.Field("Name", false, false))
            link(text, "Name")
        }
        val url = android.net.Uri.parse(File(context.filesDir, "saved.lbxs").path)
        var saved = false
        // The result is checked straight after save returns, so the callback must have run by
        // then.
        document.save(url) { saved = it }
        assertTrue(saved)

        val reopened = LbxFileDocument()
        reopened.open(url)
        assertTrue(reopened.lbx.sheet.databaseManager.hasLinkedObject)
        // The parsed Uri keeps the plain path, and the CSV is expected inside saved.lbxs under a
        // name taken from it, so that path must be a folder.
        assertTrue(File(url.path!!, "saved.csv").isFile)
    }
}
