/*
 * Covers the Connected page's requests that go to the device rather than the service: the page's
 * file chooser, the clipboard, popup windows and QR scanning, all in a Japanese locale. Each test
 * starts the app to Home, shows the Connected tab and drives the WebView's chrome client or the
 * JavaScript bridge directly. Answers come back through result intents, a looper idle, or the
 * script the app evaluates in the page. The QR test also builds a camera frame and feeds it to the
 * scanner's opened camera until the scan activity finishes.
 */
package com.obvovan.ptouch.designandprint2.connected

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import android.view.View
import android.webkit.WebView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** What the Connected tab's page asks of the app beyond the bridge's service calls (C7, C2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja-rJP")
class ConnectedPageTest {
    /**
     * Installs the AndroidKeyStore provider before each test so the app's encrypted preferences
     * can be opened.
     */
    @Before
    fun keyStore() = HostKeyStore.install()

    @Test
    fun c7_fileChooserClipboardAndPopups() {
        val launcher = AppHost.startToHome()
        AppHost.showTab(launcher, R.id.navigation_connected)
        val web = Connected.page(launcher)
        val host = shadowOf(launcher.get())

        // The page's <input type=file>: the picker is asked for an image, and its file reaches the page.
        var chosen: Array<Uri>? = null
        // The callback records the URIs handed back to the page; the chooser parameters are null,
        // and the app still asks for an image.
        shadowOf(web).webChromeClient.onShowFileChooser(web, { chosen = it }, null)
        val picker = host.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("image/*", picker.intent.type)
        val picture = File(launcher.get().getExternalFilesDir(null), "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the picker with a file URI, as a gallery app would.
        host.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.idle()
        val copy = File(chosen!!.single().path!!)
        // The page gets a copy in cacheDir/shared, not the picked file itself.
        assertEquals(File(launcher.get().cacheDir, "shared"), copy.parentFile)
        assertArrayEquals(byteArrayOf(1, 2, 3), copy.readBytes())

        // The page's copy button.
        Connected.bridge(web).onClickCopyToClipboard("https://example.org/labels/7")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals("https://example.org/labels/7", clipboard.primaryClip!!.getItemAt(0).text)

        // window.open (the page's WebView opens windows only where multiple windows are on): the
        // new window's first address opens in another app.
        assertTrue(web.settings.supportMultipleWindows())
        // The transport travels in the Message; the app sets the new window's WebView on it and
        // sends the message.
        val transport = web.WebViewTransport()
        // Opens a non-dialog window from a user gesture, as window.open from a click does.
        shadowOf(web).webChromeClient.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        AppHost.idle()
        // The first address the new window loads is handed to another app instead of being loaded.
        AppHost.followLink(transport.webView, "https://example.org/help")
        val opened = host.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/help", opened.dataString)
    }

    @Test
    fun c2_scanQrCodeForThePage() {
        val launcher = AppHost.startToHome()
        AppHost.showTab(launcher, R.id.navigation_connected)
        val web = Connected.page(launcher)
        // The device's back camera, its use allowed.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        // The scan is requested with an empty argument.
        Connected.bridge(web).onRequestQrCodeScan("")
        AppHost.idle()
        // The scan activity the bridge call started; the permission already granted means its
        // no-permission view stays hidden.
        val scan = AppHost.follow(launcher)
        assertFalse(scan.get().findViewById<View>(R.id.no_permission_view).isShown)
        // The display hands the scanner's preview its surface, and the camera shows a QR code.
        val preview = scan.get().findViewById<BarcodeView>(com.google.zxing.client.android.R.id.zxing_barcode_surface)
        val texture = preview.getChildAt(0) as TextureView
        val surface = SurfaceTexture(false).also { texture.setSurfaceTexture(it) }
        // The listener is called directly, since no display creates a surface in the test.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        // The preview starts asynchronously once the surface is available.
        AppHost.await { preview.isPreviewActive }
        // The opened camera, reached through the scanner (the host keeps no handle on it).
        val camera = (CameraInstance::class.java.getDeclaredField("cameraManager").apply { isAccessible = true }
            .get(preview.cameraInstance) as CameraManager).camera
        // The frame must match the camera's preview size so the decoder reads it with the right
        // dimensions.
        val frame = frameShowing("https://example.org/event/42", camera.parameters.previewSize)
        // Each wait pass feeds one more frame until a decode finishes the activity, since decoding
        // runs asynchronously.
        AppHost.await { shadowOf(camera).invokePreviewCallback(frame); scan.get().isFinishing }

        // Going back returns the scan's result to the launcher, which passes it to the page.
        AppHost.back(scan, launcher)
        // The decoded text reaches the page as a JSON string argument to qrCodeDidScan.
        AppHost.await { shadowOf(web).lastEvaluatedJavascript == "qrCodeDidScan(\"https://example.org/event/42\");" }
    }

    /** A camera preview frame (NV21) of a white field with [text]'s QR code in its middle. */
    private fun frameShowing(text: String, size: Camera.Size): ByteArray {
        // The code's side is half the smaller dimension: for a 640x480 preview that is 240 pixels.
        val side = minOf(size.width, size.height) / 2
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // NV21 holds a full luma plane followed by an interleaved chroma plane half that size;
        // luma bytes are 0xFF (-1, white) and chroma bytes 0x80 (-128, no colour), so a 640x480
        // frame is 460800 bytes.
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        // Centres the code: for 640x480 and side 240, left is 200 and top is 120.
        val left = (size.width - side) / 2
        val top = (size.height - side) / 2
        // Dark modules set luma to 0 (black); pixel (x, y) of the code goes to index (120 + y) *
        // 640 + 200 + x in that example.
        for (y in 0 until side) for (x in 0 until side) if (code[x, y]) frame[(top + y) * size.width + left + x] = 0
        return frame
    }
}
