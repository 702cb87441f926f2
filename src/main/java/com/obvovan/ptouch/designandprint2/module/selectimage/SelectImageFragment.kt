/*
 * Fragment with no UI of its own that opens the system document picker once and passes the chosen
 * image URI to its presenter. onActivityResult removes the fragment in every case. Only a
 * successful result with a URI is forwarded, and that happens later on the main thread. The
 * presenter is set from outside, and the fragment never reads it until the posted call runs.
 */
package com.obvovan.ptouch.designandprint2.module.selectimage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class SelectImageFragment : Fragment(), SelectImageContracts.PresentionCallback {
    var presenter: SelectImageContracts.Presention? = null

    companion object {
        const val TAG = "SelectImageFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker opens when the fragment is first created. Its result is the only thing this
        // fragment handles.
        if (savedInstanceState == null) {
            startImageSelect()
        }
    }

    /**
     * OPEN_DOCUMENT with the wildcard type plus EXTRA_MIME_TYPES limits the picker to the listed
     * image types while keeping a single intent.
     */
    private fun startImageSelect() {
        val imageSelectIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .also {
                it.addCategory(Intent.CATEGORY_OPENABLE)
                it.type = "*/*"
                it.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
            }

        startActivityForResult(imageSelectIntent, SELECT_IMAGE_TAG)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs before the request code is checked, so the fragment is removed after any
        // result, including a cancelled one.
        requireFragmentManager().beginTransaction().remove(this).commit()
        when (requestCode) {
            SELECT_IMAGE_TAG -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                data?.data?.also { uri ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        presenter?.imageDidSelect(uri)
                    }, 100)
                }
            }
        }
    }
}
