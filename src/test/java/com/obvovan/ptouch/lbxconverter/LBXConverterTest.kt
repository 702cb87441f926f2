/*
 * Builds .lbx files inside the test, converts them and opens the result again with Lbx to check
 * it. One test saves a text object and a symbol and converts with replaceSymbolWithClipart on. It
 * expects the text kept but set to fixed frame and justify, the symbol replaced by exactly one
 * clip art, and the converter's cache folder left empty. The other converts the same trimmed image
 * under US and German default locales. It expects the same object and trimming rectangles from
 * both, which a comma as decimal separator must not change.
 */
package com.obvovan.ptouch.lbxconverter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.Lbx
import com.obvovan.ptouch.lbxwrapper.LbxError
import com.obvovan.ptouch.lbxwrapper.ObjectType
import com.obvovan.ptouch.lbxwrapper.Symbol
import com.obvovan.ptouch.lbxwrapper.Text
import com.obvovan.ptouch.lbxwrapper.TextControl
import com.obvovan.ptouch.lbxwrapper.TextHorizontalAlign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * L8: an .lbx goes through the XML and core conversion steps and comes out as a label the editor
 * can use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LBXConverterTest {
    /**
     * Gives each test a fresh root that is deleted afterwards, so sources and outputs never carry
     * over between tests.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun convertedLbxHasFixedFrameTextAndClipArtForSymbols() {
        val context = RuntimeEnvironment.getApplication()
        val converter = LBXConverter(context, tmp.newFolder("fonts").path)
        val src = File(tmp.root, "old.lbx")
        Lbx().apply {
            val manager = sheet.objectManager
            (manager.newObject(ObjectType.TEXT) as Text).also { manager.add(it); it.text = "Old label" }
            manager.add(manager.newObject(ObjectType.SYMBOL)!!)
            assertEquals(LbxError.NoError, save(src.path))
        }
        val dest = File(tmp.root, "new.lbx")
        converter.convert(src, dest, LBXConverter.ConvertParam(listOf(), replaceSymbolWithClipart = true, enableGroupText = false))

        val converted = Lbx()
        assertEquals(LbxError.NoError, converted.open(dest.path))
        val objects = converted.sheet.objectManager.objectList
        val text = objects.filterIsInstance<Text>().single()
        assertEquals("Old label", text.text)
        assertEquals(TextControl.FIXEDFRAME, text.control)
        assertEquals(TextHorizontalAlign.JUSTIFY, text.horizontalAlign)
        assertTrue(objects.none { it is Symbol })
        assertEquals(1, objects.filterIsInstance<ClipArt>().size)
        // Both a missing and an empty cache folder pass, since list() on a missing directory gives
        // null.
        assertTrue(context.cacheDir.resolve("LBXConverter").list().isNullOrEmpty())
    }

    @Test
    fun trimmedImageComesOutTheSameWhereTheDecimalSeparatorIsAComma() {
        val context = RuntimeEnvironment.getApplication()
        val src = File(tmp.root, "photo.lbx")
        Lbx().apply {
            val manager = sheet.objectManager
            val image = manager.newObject(ObjectType.IMAGE) as Image
            manager.add(image)
            // A 40 by 30 solid blue PNG is embedded as the image's data, and trimming keeps the 20
            // by 15 area from (5,5) to (25,20).
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            image.makeObjectFromBinary("photo.png", ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
            image.isTrimming = true
            image.trimmingRect = Rect(5, 5, 25, 20)
            assertEquals(LbxError.NoError, save(src.path))
        }
        // Sets the default locale before converting and names the output after the locale, so the
        // US and German results do not overwrite each other.
        fun convertedIn(locale: Locale): Image {
            Locale.setDefault(locale)
            val dest = File(tmp.root, "$locale.lbx")
            LBXConverter(context, tmp.root.path).convert(src, dest, LBXConverter.ConvertParam(listOf(), replaceSymbolWithClipart = false, enableGroupText = false))
            return Lbx().apply { assertEquals(LbxError.NoError, open(dest.path)) }.sheet.objectManager.objectList.filterIsInstance<Image>().single()
        }

        // The JVM-wide default is saved so finally restores it for later tests even when an
        // assertion fails.
        val defaultLocale = Locale.getDefault()
        try {
            val dot = convertedIn(Locale.US)
            val comma = convertedIn(Locale.GERMANY)
            // A positive width rules out both conversions passing by being equally empty.
            assertTrue(dot.objRect.width() > 0)
            assertEquals(dot.objRect, comma.objRect)
            assertEquals(dot.trimmingRect, comma.trimmingRect)
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }
}
