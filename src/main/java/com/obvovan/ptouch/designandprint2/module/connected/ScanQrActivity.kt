/*
 * Shows a full-screen QR scanner. onCreate inflates the layout, sets up an action bar with a close
 * icon, and hands the barcode view to a CaptureManager, which reads its settings from the
 * launching intent and starts decoding. The activity passes resume, pause, destroy and state
 * saving on to that manager, which runs the camera. On every resume it also shows or hides a
 * no-permission view based on the current camera permission.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.databinding.ActivityScanQrCodeBinding
import com.obvovan.ptouch.designandprint2.extension.fitWindowSize
import com.obvovan.ptouch.designandprint2.model.MyLifecycleListener
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.ViewfinderView

class ScanQrActivity : AppCompatActivity() {
    /**
     * Stays null if the layout has no barcode scanner view, which is why each lifecycle call uses
     * ?.
     */
    private var capture: CaptureManager? = null
    private var binding: ActivityScanQrCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLifecycleCallbacks(MyLifecycleListener())
        binding = ActivityScanQrCodeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.root?.fitWindowSize(this)
        supportActionBar?.apply {
            setTitle(R.string.qrcode_scan_view_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            show()
        }
        setupScanView(savedInstanceState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is shown as a close icon and ends the scanner instead of going to a parent screen.
        finish()
        return super.onSupportNavigateUp()
    }

    private fun setupScanView(savedInstanceState: Bundle?) {
        binding?.barcodeScanner?.let {
            capture = CaptureManager(this, it)
            capture?.initializeFromIntent(intent, savedInstanceState)
            capture?.decode()
        }

        // Disable scanner alpha: the static final array is zeroed in place
        val field = ViewfinderView::class.java.getDeclaredField("SCANNER_ALPHA")
        // The field is private and static, so reflection must lift access; zeroing the shared
        // array affects every ViewfinderView in the process.
        field.isAccessible = true
        (field.get(null) as IntArray).fill(0)

    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()

        // Checked on each resume, so coming back after granting the permission elsewhere hides the
        // view; this activity never asks for the permission itself.
        val perm = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        when (perm) {
            PackageManager.PERMISSION_GRANTED -> binding?.noPermissionView?.isVisible = false
            PackageManager.PERMISSION_DENIED -> binding?.noPermissionView?.isVisible = true
        }
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets initializeFromIntent restore the manager's state from savedInstanceState when the
        // activity is recreated.
        capture?.onSaveInstanceState(outState)
    }
}
