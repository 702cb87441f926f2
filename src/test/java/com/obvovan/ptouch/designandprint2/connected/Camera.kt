package com.obvovan.ptouch.designandprint2.connected

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera.CameraInfo
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.CameraPreview
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** The device's back camera, which the host lacks: its preview frames show what it points at. */
object Camera {
    fun install() = ShadowCamera.addCameraInfo(0, CameraInfo().apply { facing = CameraInfo.CAMERA_FACING_BACK; orientation = 0 })

    /**
     * The camera of the scanner screen open in [activity] points at a QR code of [text]: the
     * preview's surface comes up, and each preview frame the scanner asks for shows the code.
     */
    fun showQrCode(activity: Activity, text: String, until: () -> Boolean) {
        val preview = find(activity.window.decorView) { it is TextureView } as TextureView
        AppHost.await { preview.width > 0 }
        val texture = SurfaceTexture(0)
        preview.setSurfaceTexture(texture)
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, preview.width, preview.height)
        val scanner = find(activity.window.decorView) { it is CameraPreview } as CameraPreview
        val manager = field(field(scanner, "cameraInstance")!!, "cameraManager")!!
        AppHost.await { (field(manager, "camera") as android.hardware.Camera?)?.let { shadowOf(it).isPreviewing } == true }
        val camera = field(manager, "camera") as android.hardware.Camera
        val size = camera.parameters.previewSize
        val frame = frame(text, size.width, size.height)
        AppHost.await {
            shadowOf(camera).invokePreviewCallback(frame)
            until()
        }
    }

    /** An NV21 frame: the code, dark on light, in the middle (the chroma planes neutral). */
    private fun frame(text: String, width: Int, height: Int): ByteArray {
        val side = minOf(width, height) / 2
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) 0xE0.toByte() else 0x80.toByte() }
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until side) for (x in 0 until side) if (code[x, y]) frame[(top + y) * width + left + x] = 0x10
        return frame
    }

    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(owner) }
            type = type.superclass
        }
        error("no $name in ${owner.javaClass}")
    }

    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}
