/*
 * Pushes native events into the web page shown in a ConnectedFragment's WebView by running
 * JavaScript callback calls, with any payload turned into JSON by Gson. The fragment is held only
 * weakly, so each method quietly does nothing once the fragment is gone or its binding or web view
 * is null. UsageInfo is a parcelable pair of printer model and client app names whose JSON keys
 * are fixed by SerializedName.
 */
package com.obvovan.ptouch.designandprint2.module.connected

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.lang.ref.WeakReference

class ConnectedWebAppNotificationSender(fragment: ConnectedFragment) {
    /**
     * Weak so this sender never keeps the fragment alive; get() returns null after it is
     * collected.
     */
    val fragment = WeakReference(fragment)

    fun onSelectSavedLabel(data: SelectedLabel) {
        // The JSON object text is pasted directly into the script as the callback's argument.
        val jsonData = Gson().toJson(data)
        val fragment = fragment.get() ?: return
        val webView = fragment.binding?.webView ?: return
        webView.evaluateJavascript("labelDidSelect($jsonData);", null)
    }

    fun onScanQrCode(data: String) {
        // Gson turns a String into a quoted, escaped JSON literal, so a scan of a"b reaches the
        // page as the JS string "a\"b".
        val jsonData = Gson().toJson(data)
        val fragment = fragment.get() ?: return
        val webView = fragment.binding?.webView ?: return
        webView.evaluateJavascript("qrCodeDidScan($jsonData);", null)
    }

    fun onDownloadContents() {
        val fragment = fragment.get() ?: return
        val webView = fragment.binding?.webView ?: return
        webView.evaluateJavascript("downloadContentDidDownload();", null)
    }

    fun onOpenDownloadedLabel() {
        val fragment = fragment.get() ?: return
        val webView = fragment.binding?.webView ?: return
        webView.evaluateJavascript("labelDidOpen();", null)
    }

    data class UsageInfo(
        @SerializedName("printer_model_name")
        val modelName: String,
        @SerializedName("client_app_name")
        val appName: String,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UsageInfo> {
                override fun createFromParcel(parcel: Parcel) = UsageInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<UsageInfo?>(size)
            }
        }

        /**
         * Reads in the same order writeToParcel writes; the !! throws if a null string comes back.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(modelName)
            parcel.writeString(appName)
        }
    }
}
