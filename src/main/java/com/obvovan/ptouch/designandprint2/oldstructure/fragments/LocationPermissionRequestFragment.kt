/*
 * Shows a page whose button asks for fine location permission and checks that GPS is on, then
 * reports the outcome to the host activity as printer-select events. onAttach stores the host, and
 * the click handler and onRequestPermissionsResult share one request code.
 * confirmLocationAvailable decides between starting printer selection and sending the user to
 * location settings.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.fragments

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.entities.PrinterSelectNotification
import com.obvovan.ptouch.designandprint2.oldstructure.logics.Permission

class LocationPermissionRequestFragment : Fragment() {

    companion object {
        /**
         * It lives in the companion, so all instances share it, and it keeps the last attached
         * host that implemented the interface.
         */
        private var mListener: PrinterSelectNotification? = null
        const val REQUEST_CODE_PERMISSION = 1111
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_location_permission_request, container, false)

        val button = view.findViewById<Button>(R.id.button_location_permission_request)
        button.setOnClickListener {
            // When the permission is already held and GPS is on, the button still makes a request,
            // and the result path then starts printer selection. When GPS is off, the user is sent
            // to location settings instead.
            if (Permission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (confirmLocationAvailable()) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_PERMISSION)
                } else {
                    mListener?.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.GO_LOCATION_SETTING)
                }
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_PERMISSION)
            }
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

        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.isNotEmpty()) {
                // Permission is read again from the system. If it is held but GPS is off, no event
                // is sent. If it is missing and no rationale is warranted, the denial counts as
                // final and app settings are requested.
                if (Permission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (confirmLocationAvailable())
                        mListener?.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.START_SELECT_PRINTER)
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mListener?.notifyPrinterSelectEvent(PrinterSelectNotification.PrinterSelectEvent.GO_APP_SETTING)
                }
            }
        }
    }

    /**
     * Returns false when there is no activity or no LocationManager, so a detached fragment reads
     * as GPS off.
     */
    private fun confirmLocationAvailable(): Boolean {
        val locationManager: LocationManager? = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }
}
