/*
 * These tests check resource values against the code that uses them. They run under Robolectric
 * with a plain Application, so the app's own Application class does not start. One test looks for
 * the recommended font names inside the bundled font files. One checks the wording of a tape
 * product name. One checks that every formatted message shows each argument its callers pass.
 */
package com.obvovan.ptouch.designandprint2.resources

import android.app.Application
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.SelectFontEntity
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelProductAP
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceValuesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The font list's recommended order must name fonts that LbxCore copies from the assets. */
    @Test
    fun recommendedFontsAreTheBundledEngineFonts() {
        // The list comes from resources for the current locale. If it is empty, the per-name loop
        // below would pass vacuously, which is why emptiness is asserted first.
        val names = SelectFontEntity.currentLocaleFontPostscriptNameList(app.resources)
        assertFalse(names.isEmpty())
        val files = app.assets.list("fonts")!!.map {
            // ISO-8859-1 maps each byte to exactly one char, so a plain ASCII name stored in a
            // font's bytes can be found with an ordinary substring search.
            String(app.assets.open("fonts/$it").readBytes(), Charsets.ISO_8859_1)
        }
        // The font name is used as the assertion message, so a failure shows which name no font
        // file contains.
        names.forEach { name -> assertTrue(name, files.any { it.contains(name) }) }
    }

    /** The Asia-Pacific name of the 36 mm matte silver tape names its black print. */
    @Test
    fun asiaPacificMatteSilverTapeIsNamedBlackOnSilver() {
        // The name comes from the resource that the 36 mm lookup picks for the BlackOnSilverMatt
        // appearance.
        val name = app.getString(LabelProductAP().getProductNameResId36mm(LabelAppearance.BlackOnSilverMatt))
        assertTrue(name, name.startsWith("Black on matte silver"))
    }

    /** Each message shows every value the code formats into it (argument counts as the callers pass them). */
    @Test
    fun formattedMessagesShowEveryArgument() {
        val formats = mapOf(
            R.string.label_length_range_message to 3, R.string.text_length_range_message to 3,
            R.string.print_confirm_dialog_label_length_description to 3,
            R.string.error_input_invalid_label_length_value to 2, R.string.message_length_not_match_cassette to 2,
            R.string.set_numeric to 1, R.string.text_length_set_numeric to 1,
            R.string.printer_switch_dialog_content to 2, R.string.printer_switch_printer_msg to 1,
            R.string.dialog_push_notification_on_message to 2, R.string.error_frame_unsupported to 2,
            R.string.error_template_need_connect to 2, R.string.import_labels_header to 1,
            R.string.add_fonts_msg to 1, R.string.generic_msg_privacy_policy to 4,
            com.obvovan.ptouch.cubetag.R.string.uploading to 2
        )
        formats.forEach { (id, count) ->
            val args = Array(count) { "<arg$it>" }
            // String.format ignores surplus arguments, so a message that drops a placeholder still
            // formats without error. Only the contains check below catches it: a count of 3 with
            // only %1$s and %2$s leaves "<arg2>" out.
            val text = String.format(app.getString(id), *args)
            // The resource entry name leads the failure message, so the broken string is
            // identified along with its formatted text.
            args.forEach { assertTrue(app.resources.getResourceEntryName(id) + ": " + text, text.contains(it)) }
        }
    }
}
