/*
 * Covers the label engine through its wrapper API: saving and reopening files, editing and
 * ordering objects, rendering, fonts, undo, CSV merge, contact objects, automatic layout,
 * numbering, fitting and copying. Each test builds its label with newLabel, which adds one text
 * object per string. Rendering is judged by darkPixels, so a test checks whether ink appears or
 * grows, not exact pixels. Files go to a TemporaryFolder that the rule gives each test afresh.
 */
package com.obvovan.ptouch.lbxwrapper

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.provider.ContactsContract
import com.obvovan.pns.lbxcore.LbxCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The engine layer's jobs L1-L7, L10 and L11, through the wrapper on the stand-in engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LbxEngineLayerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun newLabel(vararg texts: String): Lbx = Lbx().apply {
        texts.forEach { value ->
            (sheet.objectManager.newObject(ObjectType.TEXT) as Text).also {
                sheet.objectManager.add(it)
                it.text = value
            }
        }
    }

    private fun pngBytes(): ByteArray {
        // Encoding the same 8x4 blue bitmap on every call lets l1 compare a reopened image byte
        // for byte with a fresh call.
        val bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun Bitmap.darkPixels(): Int {
        val px = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        // Counts pixels that are visible and low in red. Black ink or the blue fill counts, while
        // white (red 255) and fully transparent pixels do not, so an empty label scores 0.
        return px.count { Color.red(it) < 128 && Color.alpha(it) > 0 }
    }

    @Test
    fun l1_savedLbxAndLbxsReopenWithTheSameObjects() {
        val lbx = newLabel("Hello")
        val image = lbx.sheet.objectManager.newObject(ObjectType.IMAGE) as Image
        lbx.sheet.objectManager.add(image)
        image.makeObjectFromBinary("photo.png", pngBytes())
        val path = File(tmp.root, "label.lbx").path
        assertEquals(LbxError.NoError, lbx.save(path))

        val reopened = Lbx()
        assertEquals(LbxError.NoError, reopened.open(path))
        val objects = reopened.sheet.objectManager.objectList
        assertEquals("Hello", objects.filterIsInstance<Text>().single().text)
        assertTrue(pngBytes().contentEquals(objects.filterIsInstance<Image>().single().bitmapData))

        val lbxs = File(tmp.root, "label.lbxs").path
        assertTrue(reopened.saveLbxs(lbxs, path, "", ""))
        val fromLbxs = Lbx()
        assertEquals(LbxError.NoError, fromLbxs.open(lbxs))
        // Both objects, the text and the image, come through the .lbxs.
        assertEquals(2, fromLbxs.sheet.objectManager.objectList.size)
        assertEquals(LbxError.LBXOpenFailed, Lbx().open(File(tmp.root, "missing.lbx").path))
        // Only the case of the extension differs from the save that worked, so saving accepts the
        // lower-case .lbx extension only.
        assertEquals(LbxError.LBXSaveFailed, lbx.save(File(tmp.root, "label.LBX").path))
    }

    @Test
    fun l2_objectsAreAddedHitMovedOrderedGroupedAndDeleted() {
        val lbx = newLabel("A", "B")
        val manager = lbx.sheet.objectManager
        // objectList is front-first: B, added last, is at index 0, with A behind it.
        val (front, back) = manager.objectList.let { it[0] as Text to it[1] as Text }
        assertEquals("B", front.text)
        val canvas = LbxCanvas().apply { attach(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 720) }
        // One unit inside front's top-left corner; the point also lies in back, as the hit after
        // the reorder shows.
        val inside = Point(front.objRect.left + 1, front.objRect.top + 1)
        assertEquals(front, manager.getObjectAt(inside, canvas))

        manager.moveZOrder(LayoutZOrder.MoveToBack, arrayOf(front))
        assertEquals(back, manager.getObjectAt(inside, canvas))
        // moveDis shifts by the given distance, so a rect whose left edge was at 12 ends at 1012.
        manager.moveDis(front, Point(1000, 0))
        assertEquals(inside.x + 1000, front.objRect.left + 1)

        val group = manager.newObject(ObjectType.GROUP) as Group
        group.group(listOf(front, back))
        assertEquals(listOf(ObjectType.GROUP), manager.objectList.map { it.objectType })
        assertEquals(2, (manager.objectList.single() as Group).ungroup().size)
        // Ungrouping returned both texts to the top-level list, so deleting the first one leaves
        // one object.
        manager.deleteObject(manager.objectList.first())
        assertEquals(1, manager.objectList.size)
    }

    @Test
    fun l3_printImageAndThumbnailShowTheLabel() {
        val lbx = newLabel("Printed")
        assertTrue(lbx.getPrintingImage().darkPixels() > 0)
        val thumbnail = lbx.getThumbnailImage(180, 0.25f)
        assertNotNull(thumbnail)
        assertTrue(thumbnail!!.darkPixels() > 0)
        // A label with no objects renders no ink, so the dark pixels counted above come from the
        // text.
        assertEquals(0, Lbx().getPrintingImage().darkPixels())
    }

    /** A font shipped under the name the app asks for (the file's name is its family). */
    private fun fontFile(dir: File, family: String): File =
        File(dir, "fonts").apply { mkdirs() }.resolve("$family.ttf").apply { writeBytes(ByteArray(64)) }

    @Test
    fun l4_fontsComeFromTheFontFilesGivenAtInit() {
        val words = tmp.newFolder("words")
        val file = fontFile(words, "Label Sans")
        // The folder that holds fonts/ is passed as the path, so the fonts are expected to be
        // found in its fonts subfolder.
        Lbx.initializeLbx(RuntimeEnvironment.getApplication(), "Test", "en-US", words.path, null, true)
        val lbx = Lbx()
        assertTrue("Label Sans" in lbx.textFontList)
        assertEquals(lbx.defaultSystemFont, lbx.textFontList.last())
        // The entry pairs the family with the file found on disk, so it must point at the file
        // written above.
        assertTrue(FontInfo("Label Sans", file.path, "Label-Sans-Regular") in lbx.fontInfoList)
        val text = newLabel("x").sheet.objectManager.objectList.single() as Text
        text.fontName = "Label Sans"
        // A name outside the font list is ignored, and the text keeps the last font that was
        // accepted.
        text.fontName = "No Such Font"
        assertEquals("Label Sans", text.fontName)
    }

    @Test
    fun l5_undoReopensTheEarlierState() {
        val context = RuntimeEnvironment.getApplication()
        val document = com.obvovan.ptouch.lbxfinder.LbxFileDocument()
        (document.lbx.sheet.objectManager.newObject(ObjectType.TEXT) as Text).also {
            document.lbx.sheet.objectManager.add(it)
            it.text = "first"
        }
        // clearUndoPoint makes the current state, with the text "first", the base, so one undo
        // after the next registered point returns to it.
        document.clearUndoPoint(context)
        (document.lbx.sheet.objectManager.objectList.single() as Text).text = "second"
        document.registerUndoPoint(context)
        assertTrue(document.undoManager.canUndo)
        document.undo()
        assertEquals("first", (document.lbx.sheet.objectManager.objectList.single() as Text).text)
        document.redo()
        assertEquals("second", (document.lbx.sheet.objectManager.objectList.single() as Text).text)
    }

    @Test
    fun l6_linkedCsvFieldIsMergedIntoThePrint() {
        val lbx = newLabel("name")
        val text = lbx.sheet.objectManager.objectList.single() as Text
        val csv = File(tmp.root, "label.csv").apply { writeText("Name\nA\nWWWWWWWWWW\n") }
        val database = lbx.sheet.databaseManager
        database.connect(csv.path)
        // With the first CSV row read as field names, the records are A and the ten W's.
        database.containsFieldName = true
        database.fieldList = listOf(DatabaseManager.Field("Name", false, false))
        database.link(text, "Name")
        assertTrue(database.hasLinkedObject)
        val first = lbx.getPrintingImage().darkPixels()
        // Switching records must add ink, and only the linked text can supply it: ten W's cover
        // more than one A.
        database.currentRecord = 2
        assertTrue(lbx.getPrintingImage().darkPixels() > first)
    }

    /** Answers the contacts queries ContactDataBuilder makes, for one contact. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers by what is asked. A first selection argument of the structured-name item type
         * gets the name row, whatever the Uri; a query on the email Uri gets the mail row;
         * anything else gets null.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): android.database.Cursor? {
            val row = when {
                args?.firstOrNull() == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->
                    mapOf(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME to "Ada", ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME to "Lovelace")
                uri == ContactsContract.CommonDataKinds.Email.CONTENT_URI ->
                    mapOf(ContactsContract.CommonDataKinds.Email.DATA to "ada@example.org", ContactsContract.CommonDataKinds.Email.TYPE to "1")
                else -> return null
            }
            // The cursor has one row whose columns are the map's keys in insertion order, so the
            // column names and values line up.
            return MatrixCursor(row.keys.toTypedArray()).apply { addRow(row.values.toTypedArray()) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun l7_contactDataBecomesContactTextObjects() {
        // Registering under the contacts authority routes the builder's content-resolver queries
        // to Contacts above.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // One contact with id 7, whose HAS_PHONE_NUMBER of 0 marks it as having no phone.
        val contact = MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER)).apply { addRow(arrayOf<Any>(7, 0)) }
        val data = ContactDataBuilder(RuntimeEnvironment.getApplication(), contact).addName().addMail().build()
        val manager = Lbx().sheet.objectManager
        manager.newContactObject(data)
        assertTrue(manager.hasContactObject())
        // Sorting both sides keeps the check independent of the order in which the manager reports
        // types.
        assertEquals(listOf(ContactType.Mail, ContactType.Name).sorted(), manager.getContactList().sorted())
        assertEquals(data, manager.getContactData())
        // The NAME object joins the given and family names with a space.
        assertEquals("Ada Lovelace", (manager.objectList.first { it.attributeId == AttributeId.NAME } as Text).text)
    }

    @Test
    fun l10_autoLayoutPutsObjectsSideBySideAcrossTheTape() {
        val lbx = newLabel("one", "two")
        val area = lbx.sheet.layoutManager.objectLayoutableRect
        lbx.sheet.layoutManager.layoutObjectsAutomatically(AutoLayoutAlign.CENTER, 20f)
        // The rects are sorted by left edge, so the checks do not depend on list order.
        val rects = lbx.sheet.objectManager.objectList.map { it.objRect }.sortedBy { it.left }
        assertEquals(area.left, rects[0].left)
        // The 20f passed above is the gap: a first object ending at 150 puts the second one at
        // 170.
        assertEquals(rects[0].right + 20, rects[1].left)
        rects.forEach { assertEquals(area.height(), it.height()); assertEquals(area.top, it.top) }
    }

    @Test
    fun l11_numberingFitPageExportAndImport() {
        // The [>009<] part marks a number: increasing it by 1 gives 010, keeping three digits.
        val lbx = newLabel("No.[>009<]")
        val manager = lbx.sheet.objectManager
        assertTrue(manager.hasNumberingObject())
        lbx.increaseNumber(1)
        assertEquals("No.[>010<]", (manager.objectList.single() as Text).text)

        val target = Rect(100, 10, 400, 90)
        // The object must end up within x 100..400 and y 10..90, no larger than 300 by 80.
        lbx.fitPageSize(target)
        assertTrue(target.contains(manager.objectList.single().objRect))

        val exported = manager.exportObjects(manager.objectList.toTypedArray())
        // Importing the exported data adds a copy instead of replacing the original, and with true
        // as passed here the copy does not sit exactly on the original.
        val imported = manager.importObjects(exported, true)
        assertEquals(2, manager.objectList.size)
        assertEquals("No.[>010<]", (imported.single() as Text).text)
        assertFalse(manager.objectList[0].objRect == manager.objectList[1].objRect)
    }
}
