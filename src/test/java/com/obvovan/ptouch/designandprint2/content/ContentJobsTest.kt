/*
 * Exercises the label editor's content features: picked and camera images, symbols and frames,
 * shared labels and fonts, translation, OCR and downloaded images. Most tests get an editor
 * through newLabel, then drive it with EditorHost extensions such as tapListItem, tapGridItem,
 * click and slide, and read the resulting objects from the editor's document. Intents the editor
 * starts, such as the document picker and the camera, are answered with receiveResult, using files
 * made on the spot. Steps that depend on the server wait on AppHost.await with a longer limit.
 */
package com.obvovan.ptouch.designandprint2.content

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.ContentsListData
import com.obvovan.ptouch.designandprint2.model.SavedContentsType
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedInteractor
import com.obvovan.ptouch.designandprint2.editor.EditorHost
import com.obvovan.ptouch.designandprint2.editor.newTextInFont
import com.obvovan.ptouch.designandprint2.editor.click
import com.obvovan.ptouch.designandprint2.extension.contentsID
import com.obvovan.ptouch.designandprint2.editor.document
import com.obvovan.ptouch.designandprint2.editor.findShown
import com.obvovan.ptouch.designandprint2.editor.idle
import com.obvovan.ptouch.designandprint2.editor.laidOut
import com.obvovan.ptouch.designandprint2.editor.objects
import com.obvovan.ptouch.designandprint2.editor.shareAcross
import com.obvovan.ptouch.designandprint2.editor.slide
import com.obvovan.ptouch.designandprint2.editor.tapGridItem
import com.obvovan.ptouch.designandprint2.editor.tapListItem
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.module.editlabel.SharedFileReceiveActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.BaiduLicenseActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.lbxwrapper.Angle
import com.obvovan.ptouch.lbxwrapper.ClipArt
import com.obvovan.ptouch.lbxwrapper.Frame
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.LbxError
import com.obvovan.ptouch.lbxwrapper.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale
import java.time.Duration

/** The editor's content jobs, each on a new label opened from the started app. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {
    /** Through the first run to Home, then Home's new-label button. */
    private fun newLabel() = AppHost.startToHome().get().let {
        // Taps Home's new-label button; the editor is then built from the intent Home started.
        it.onClickedCreateNewLabelButton()
        EditorHost.openEditor(shadowOf(it).nextStartedActivity)
    }

    /** Answers the editor's document picker with a PNG of the given size, as a content uri. */
    private fun ActivityController<EditLabelActivity>.pickImage(name: String, width: Int, height: Int) {
        // Writes a blank PNG of the requested size to the cache.
        val png = File(RuntimeEnvironment.getApplication().cacheDir, name)
        png.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // This content URI resolves only because its input stream supplier is registered on the
        // shadow resolver.
        val uri = Uri.parse("content://picker/$name")
        shadowOf(get().contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        // The editor must have started the document picker for a result; its intent is reused to
        // address the answer.
        val picker = shadowOf(get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Idling for a second also runs delayed main-looper work, which the image insertion needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Decodes the object's bitmap bytes back to read its pixel size; throws if the image has no
     * bitmap data.
     */
    private fun Image.size() = bitmapData!!.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.width to it.height }

    /** E7: an image from the document picker, rotated, cropped, scaled to half the tape's width, then replaced. */
    @Test
    fun imageFromPickerEditedAndReplaced() {
        val e = newLabel()
        e.laidOut<View>(R.id.add_item_list)
        e.tapListItem("Image")
        e.pickImage("photo.png", 40, 20)
        val image = e.objects.single() as Image
        assertEquals(40 to 20, image.size())
        // One tap on rotation leaves the image at ANGLE_270.
        e.click(R.id.cell_image_rotation)
        assertEquals(Angle.ANGLE_270, image.angle)
        e.click(R.id.cell_image_crop)
        // Confirms the crop dialog without moving its handles, which still marks the image as
        // trimmed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.crop_done_button).performClick()
        idle()
        assertTrue(image.isTrimming)
        // The slider is set to 40, which the next line checks makes the image about half the
        // tape's width, within 0.02.
        e.slide(R.id.symbol_change_size_seekbar) { 40 }
        assertEquals(0.5f, e.shareAcross(image), 0.02f)
        // The left button replaces the selected image through a new picker run.
        e.click(R.id.left_button_container)
        e.pickImage("other.png", 10, 30)
        // The replacement takes the old image's place, so there is still one object, now with the
        // new size.
        assertEquals(10 to 30, (e.objects.single() as Image).size())
    }

    /** E8: a symbol chosen from its category's grid, then a frame from the label settings' frame grid. */
    @Test
    fun symbolAndFrameByCategory() {
        val e = newLabel()
        e.tapListItem("Symbol")
        // Index 1 is the grid's second item.
        e.tapGridItem(1)
        // The first category of clipart.json (id 0), its second item.
        assertEquals(0 to 1, (e.objects.single() as ClipArt).let { it.categoryId to it.internalIndex })
        e.tapListItem("Frame")
        e.tapGridItem(1)
        // The frame is added after the clipart, so the document lists them in that order.
        assertEquals(listOf(ClipArt::class, Frame::class), e.objects.map { it::class })
    }

    /** E16: a label shared from another app opens in the editor with its objects. */
    @Test
    fun sharedLbxOpensInEditor() {
        val e = newLabel()
        e.tapListItem("Symbol")
        e.tapGridItem(1)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.lbx")
        // Saves the current document, with its one clipart, to a file another app could share.
        assertEquals(LbxError.NoError, e.document.lbx.save(file.path))
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
        val receiver = Robolectric.buildActivity(SharedFileReceiveActivity::class.java, intent).setup().get()
        // The receiver starts the editor with the file; openEditor builds it from that intent.
        val opened = EditorHost.openEditor(shadowOf(receiver).nextStartedActivity)
        assertTrue(opened.objects.single() is ClipArt)
    }

    /** E16: a font shared from another app (in Korea, where added fonts are offered) is offered in the editor's font list and set on a text. */
    @Test
    @Config(qualifiers = "ko-rKR")
    fun sharedFontIsOfferedInTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // fromHome needs the started launcher, so it is set on EditorHost before the share.
        EditorHost.launcher = AppHost.startToHome()
        val font = File(app.cacheDir, "Marker.ttf").apply { writeBytes(app.assets.open("fonts/Helsinki.ttf").readBytes()) }
        // A font arrives as ACTION_SEND with a font/ttf type and the file in EXTRA_STREAM.
        val share = Intent(Intent.ACTION_SEND).setType("font/ttf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(font))
        Robolectric.buildActivity(SharedFileReceiveActivity::class.java, share).setup()
        // Opens the editor from Home through the app's EditLabel link, in the same process that
        // received the font.
        val e = EditorHost.fromHome("besmp://EditLabel")
        assertEquals("Marker", e.newTextInFont("Marker").fontName)
    }

    /** E6: a typed text translated into two chosen languages on the stand-in server; the translations join the text, the languages head the recent list. */
    @Test
    fun textTranslatedIntoChosenLanguages() {
        val e = newLabel()
        e.tapListItem("Text")
        (findShown(e.get().window.decorView) { it is EditText } as EditText).setText("Hello")
        e.click(R.id.button_translation)
        val languages = e.laidOut<RecyclerView>(R.id.translate_recycler_view)
        // Rows 1 and 2 of the language list are picked; the assertions show these are Afrikaans
        // and Albanian.
        languages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        languages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The translate sheet lies over the text sheet: its own Done ("Translate").
        var sheet: View = languages
        // Climbs to the floating container holding the translate sheet, so its own Done button is
        // found rather than the text sheet's.
        while (sheet.id != R.id.floating_view_container) sheet = sheet.parent as View
        sheet.findViewById<View>(R.id.container_done_button).performClick()
        // Waits up to 20 for three lines: the original text plus one translation per chosen
        // language.
        AppHost.await(20) { (findShown(e.get().window.decorView) { it is EditText } as EditText).text.lines().size == 3 }
        e.click(R.id.container_done_button)
        assertEquals("Hello\n[af] Hello\n[sq] Hello", (e.objects.single() as Text).text)
        assertEquals(listOf("Afrikaans", "Albanian"), AppPreferences.AppInfo.RecentlyUsedTranslationLanguageList.value.toList())
    }

    /** Answers the camera permission and the camera (a 64x32 red photo at its output uri), then takes the crop as it is. */
    private fun scanPhoto(e: ActivityController<EditLabelActivity>) {
        val asked = shadowOf(e.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The shadow only records the request, so the grant is delivered to the activity by hand.
        e.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val camera = shadowOf(e.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes to the URI the editor put in EXTRA_OUTPUT, so the test writes the red
        // photo there itself.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        e.get().contentResolver.openOutputStream(photo)!!.use {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The camera returns RESULT_OK with no data; the editor reads the photo from its output
        // URI.
        shadowOf(e.get()).receiveResult(camera.intent, Activity.RESULT_OK, null)
        idle()
        // Takes the crop dialog's area as it is, which sends the photo on for reading.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.crop_done_button).performClick()
    }

    /** E5: a photo from the camera (after the camera permission), cropped as it is, read by OCR on the stand-in server; the text lands in the label. */
    @Test
    fun cameraTextScannedIntoLabel() {
        val e = newLabel()
        e.tapListItem("Text")
        val field = findShown(e.get().window.decorView) { it is EditText } as EditText
        field.setText("Scan: ")
        e.click(R.id.button_ocr)
        scanPhoto(e)
        // Waits up to 20 for the field to change from the prefix, which shows the read text was
        // appended.
        AppHost.await(20) { field.text.toString() != "Scan: " }
        e.click(R.id.container_done_button)
        // Vision's full text ends with a line break.
        assertEquals("Scan: 64x32 #ff0000\n", (e.objects.single() as Text).text)
    }

    /** E9: a downloaded image placed where the code keeps downloads (id 7, one picture) is added from its category's grid. */
    @Test
    fun downloadedImageAdded() {
        val home = AppHost.startToHome()
        // The region where the connected service is offered.
        AppPreferences.AppInfo.BuyLabelCountry.value = "JP"
        // Registers id 7 as a downloaded small image, so the editor lists it.
        SavedContentsType.DownloadSmallImage.setList(arrayListOf(ContentsListData(7)))
        // The folder for id 7 is made under the directory the downloaded small images are read
        // from.
        val dir = File(SavedContentsType.DownloadSmallImage.getAndCreateSaveDirectoryIfNeeded(), "7").apply { mkdirs() }
        File(dir, "info.json").writeText("""{"series_id":"s1","default_locale_info":{"name":"Stars","series_name":"Stars"},
            "client_app_versions":[{"version":"1.0.0","os":"Android","client_app":{"name":"${ConnectedInteractor.APP_NAME}"}}]}""")
        // The picture keeps its file name as the object's imageName, checked below; its bytes are
        // PNG data.
        val picture = File(dir, "1_star.wmf")
        picture.outputStream().use { Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        home.get().onClickedCreateNewLabelButton()
        val e = EditorHost.openEditor(shadowOf(home.get()).nextStartedActivity)
        // The downloaded-image entry is listed here because the country is set to "JP".
        e.tapListItem("Downloaded image")
        e.tapGridItem(1)
        val image = e.objects.single() as Image
        assertEquals(7, image.contentsID)
        assertEquals("1_star.wmf", image.imageName)
        // The object holds the file's exact bytes, not a re-encoded copy.
        assertTrue(picture.readBytes().contentEquals(image.bitmapData))
    }

    /** E5 in China: Baidu's consent screen comes first; once agreed, the photo is read by Baidu's OCR on the stand-in server. */
    @Test
    fun cameraTextScannedByBaiduAfterConsent() {
        val e = newLabel()
        // The device's language is now Chinese (China).
        Locale.setDefault(Locale.CHINA)
        e.tapListItem("Text")
        val field = findShown(e.get().window.decorView) { it is EditText } as EditText
        e.click(R.id.button_ocr)
        // Follows the consent activity that the OCR button starts before any camera use.
        val consent = AppHost.follow(e)
        assertTrue(consent.get() is BaiduLicenseActivity)
        AppHost.tap(consent.get(), R.id.checkbox)
        // Ticking the checkbox comes before the yes button, which the consent needs.
        AppHost.tap(consent.get(), R.id.ocr_yes)
        // Going back returns to the editor, which then asks for the camera permission handled by
        // scanPhoto.
        AppHost.back(consent, e)
        scanPhoto(e)
        // Here the field starts empty, so any text shows the read has landed.
        AppHost.await(20) { field.text.isNotEmpty() }
        e.click(R.id.container_done_button)
        // Baidu's words are joined as they come.
        assertEquals("64x32#ff0000", (e.objects.single() as Text).text)
    }
}
