/*
 * Shows a page whose button asks for the Bluetooth scan and connect permissions, then turns the
 * outcome into a printer-select event for the host activity. onAttach captures the host. The
 * button calls requestPermissions. onRequestPermissionsResult then either starts printer selection
 * or sends the user to app settings.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Permission

class BluetoothPermissionRequestFragment : Fragment() {

    companion object {
        /**
         * It lives in the companion, so every instance shares it. It keeps the last attached host
         * that implemented the interface, and a host that fails the cast leaves the earlier value
         * in place.
         */
        private var mListener: PrinterSelectNotification? = null
        /**
         * onRequestPermissionsResult checks this code so it handles only this fragment's request.
         */
        const val RequestBluetoothPermissionCode = 1112

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the same fragment instance across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bluetooth_permission_request, container, false)

        val button = view.findViewById<Button>(R.id.button_bluetooth_permission_request)
        button.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                RequestBluetoothPermissionCode)
        }

        return view
    }

    override fun onAttach(context: Context) {
        try {
            mListener = context as PrinterSelectNotification
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        super.onAttach(context)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, which Android delivers when a request is interrupted, sends no
        // event. Both permissions are read again from the system rather than from grantResults. If
        // either is missing and either no longer warrants a rationale, the denial is treated as
        // final and app settings are requested. Otherwise nothing is sent, so the button can ask
        // again.
        if (requestCode == RequestBluetoothPermissionCode) {
            if (grantResults.isNotEmpty()) {
                if (Permission.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN) && Permission.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                    mListener?.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.START_SELECT_PRINTER)
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                    !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                    mListener?.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.GO_APP_SETTING)
                }
            }
        }
    }
}
