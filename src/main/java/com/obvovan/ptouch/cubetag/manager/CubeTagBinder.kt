/*
 * Serves as the single entry point a host screen uses to authenticate with Dropbox, upload images,
 * pick or enter a URL and shorten it. It implements the upload, authentication, shortener and
 * URL-view listener interfaces itself. It then relays each event to one
 * CubeTagBinderEventListener. Image binding runs bindImage, then the Dropbox upload, then
 * onUploadComplete, which saves a DataInDropbox record and shortens the shared URL. Next onSuccess
 * appends the short URL to that record and reports it. Specific upload and auth errors are
 * collapsed into ERROR_IMAGE_LINK, and URL errors into ERROR_URL_LINK.
 */
package com.obvovan.ptouch.cubetag.manager

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.entities.DataInDropbox
import com.obvovan.ptouch.cubetag.fragment.ManualURLBindingFragment
import com.obvovan.ptouch.cubetag.fragment.URLBindingFragment
import com.obvovan.ptouch.cubetag.logics.AuthenticationEventListener
import com.obvovan.ptouch.cubetag.logics.CModelShortUrlProvider
import com.obvovan.ptouch.cubetag.logics.CubeTagServiceInfo
import com.obvovan.ptouch.cubetag.logics.DropboxDataRepository
import com.obvovan.ptouch.cubetag.logics.FirebaseDynamicLinksProvider
import com.obvovan.ptouch.cubetag.logics.URLBindingViewEventListener
import com.obvovan.ptouch.cubetag.logics.URLShortenerEventListener
import com.obvovan.ptouch.cubetag.logics.UploadFileEventListener
import com.obvovan.ptouch.cubetag.logics.dropbox.ClearTokenTask
import com.obvovan.ptouch.cubetag.logics.dropbox.DropboxClientFactory
import com.obvovan.ptouch.cubetag.logics.dropbox.DropboxManager

class CubeTagBinder(
    val context: Context,
    val listener: CubeTagBinderEventListener
) : UploadFileEventListener,
    AuthenticationEventListener,
    URLShortenerEventListener,
    URLBindingViewEventListener {

    private val dropboxDataRepository: DropboxDataRepository = DropboxDataRepository(context)
    /**
     * Receives this binder for both of its listener parameters, so Dropbox upload and
     * authentication results return to the overrides below.
     */
    internal var manager = DropboxManager(context, this, this)

    enum class CubeTagService(@StringRes val resId: Int) {
        DROPBOX(R.string.dropbox)
    }

    companion object {
        private const val PREFS_NAME = "CubeTagBinder"
        private const val SERVICE_NAME = "CubeTagBinder.service-name"
        private const val MAIL = "CubeTagBinder.mail"

        @JvmStatic
        fun getServiceInfo(context: Context): CubeTagServiceInfo? {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.let {
                val mail = it.getString(MAIL, null)
                val storedServiceName = it.getString(SERVICE_NAME, null)
                if (mail != null && storedServiceName != null)
                    return CubeTagServiceInfo(
                        mail = mail,
                        serviceName = storedServiceName
                    )
            }
            return null
        }

        @JvmStatic
        fun requestClearServiceInfo(context: Context, listener: ClearTokenTask.Callback) {
            DropboxManager.requestClearToken(context, listener)
        }

        @JvmStatic
        fun clearStoredServiceInfo(context: Context) {
            // Putting null into SharedPreferences removes each key, so getServiceInfo returns null
            // afterwards. The stored token and cached client are cleared too.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(MAIL, null)
                .putString(SERVICE_NAME, null)
                .apply()
            DropboxManager.clearStoredToken(context)
            DropboxClientFactory.clearClient()
        }
    }

    fun initialize(): Boolean {
        return manager.initialize()
    }

    fun bindImage(list: List<Uri>) {
        manager.uploadImage(list)
    }

    fun bindURL(activity: FragmentActivity, startURL: String) {
        // The activity's layout must contain a container with id R.id.fragment; any fragment
        // already there is replaced.
        val fragment = URLBindingFragment.newInstance(startURL, this)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit()
    }

    fun bindManualURL(activity: FragmentActivity) {
        val fragment = ManualURLBindingFragment.newInstance(this)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit()
    }

    fun convertURL(string: String) {
        // Passes this binder as the listener, so the result comes back through onSuccess or
        // onError.
        FirebaseDynamicLinksProvider(this).convert(string)
    }

    fun convertURLByCModel(string: String) {
        CModelShortUrlProvider(this).convert(string)
    }


    fun displayAuthentication(activity: FragmentActivity) {
        manager.displayAuthentication(activity)
    }

    override fun notifyProgress(current: Int, max: Int) {
        listener.notifyProgress(current, max)
    }

    override fun onUploadingError(error: CubeTagError) {
        // The specific error is dropped; the host always sees ERROR_IMAGE_LINK.
        listener.onError(CubeTagError.ERROR_IMAGE_LINK)
    }

    override fun onUploadComplete(url: String, linkedFileId: String) {
        val dropboxData = DataInDropbox()
        dropboxData.originalUrl = url
        dropboxData.linkedFileId = linkedFileId
        // Saves the current token with the upload's URL and file id, so the record is tied to the
        // account that made it.
        dropboxData.token = DropboxManager.getToken(context)
        dropboxDataRepository.add(dropboxData)
        // The shared URL is shortened right away; its short form is appended to this record in
        // onSuccess.
        convertURL(url)
    }

    override fun onDoneAuthentication(mail: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.edit()?.let {
            // Stores the localized service label, so the name getServiceInfo returns follows the
            // locale active at sign-in.
            it.putString(SERVICE_NAME, context.getString(CubeTagService.DROPBOX.resId))
            it.putString(MAIL, mail).apply()
        }
        listener.onAuthenticationComplete()
    }

    override fun onErrorAuthentication(error: CubeTagError) {
        listener.onError(CubeTagError.ERROR_IMAGE_LINK)
    }

    override fun onCancelAuthentication() {
        listener.onCancel()
    }

    override fun onSuccess(originalURL: String, shortURL: String) {
        // Matches the record by the original URL saved in onUploadComplete.
        dropboxDataRepository.appendShortUrl(originalURL, shortURL)
        listener.onFinishedBinding(shortURL)
    }

    override fun onError() {
        listener.onError(CubeTagError.ERROR_URL_LINK)
    }

    override fun onChangeURL(string: String) {
        listener.onSelectedURL(string)
    }

    override fun onReceiveError(error: CubeTagError) {
        listener.onError(CubeTagError.ERROR_URL_LINK)
    }

    override fun onCancelSelectedURL() {
        listener.onCancel()
    }

    override fun onLoadFinished(canGoBack: Boolean) {
        listener.onLoadFinished(canGoBack)
    }

    override fun onInputURL(isBlank: Boolean) {
        listener.onInputURL(isBlank)
    }
}
