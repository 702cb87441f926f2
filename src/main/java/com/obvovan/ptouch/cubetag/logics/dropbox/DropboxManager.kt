/*
 * Coordinates Dropbox sign-in, upload and token storage, keeping the access token and user id in
 * private shared preferences and the live client in DropboxClientFactory. Sign-in runs from
 * displayAuthentication through DropBoxDescriptionFragment back to onDoneDropboxAuthentication.
 * That step stores the token, checks the user id, shows a progress screen and starts
 * GetCurrentAccountTask, whose result is forwarded to the authentication listener. uploadImage
 * needs a client from initialize or from a finished sign-in, and otherwise reports ERROR_DROP_BOX.
 */
package com.obvovan.ptouch.cubetag.logics.dropbox

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.obvovan.ptouch.cubetag.R
import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.fragment.ProgressDialogFragment
import com.obvovan.ptouch.cubetag.logics.AuthenticationEventListener
import com.obvovan.ptouch.cubetag.logics.UploadFileEventListener
import com.dropbox.core.android.Auth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Manage Dropbox operation with client
 */
class DropboxManager(
    val context: Context,
    private val uploadListener: UploadFileEventListener,
    private val authenticationListener: AuthenticationEventListener
)
    : GetCurrentAccountTask.Callback,
    DropBoxDescriptionFragment.DropBoxDescriptionFragmentEventListener
{
    companion object
    {
        private const val ACCOUNT_PREFS_NAME = "Dropbox_Manager_PRE"
        private const val ACCESS_TOKEN = "access-token"
        private const val ACCESS_USER_ID = "user-id"

        /**
         * Request clear token
         */
        fun requestClearToken(context: Context, listener: ClearTokenTask.Callback)
        {
            // When no token is stored, nothing runs and the listener is never called. The revoke
            // uses whatever client the factory already holds, which may have been built from an
            // earlier token.
            val token = context.getSharedPreferences(
                ACCOUNT_PREFS_NAME,
                Context.MODE_PRIVATE
            ).getString(ACCESS_TOKEN, null)
            if (token != null)
            {
                DropboxClientFactory.instance(token)
                DropboxClientFactory.getClient()?.let { ClearTokenTask(it, listener).execute() }
            }
        }

        /**
         * Clear token
         */
        fun clearStoredToken(context: Context)
        {
            // Writing null removes both keys, while the client held by DropboxClientFactory is
            // left as is.
            context.getSharedPreferences(
                ACCOUNT_PREFS_NAME,
                Context.MODE_PRIVATE
            ).edit().putString(ACCESS_USER_ID, null)
                .putString(ACCESS_TOKEN, null)
                .apply()
        }

        /**
         * Get token
         */
        fun getToken(context: Context): String
        {
            // An empty string is returned when no token is stored.
            return context.getSharedPreferences(
                ACCOUNT_PREFS_NAME,
                Context.MODE_PRIVATE
            ).getString(ACCESS_TOKEN, "") ?: ""
        }
    }

    /**
     * Refer to FragmentActivity which has Dropbox displayed
     */
    var activity: FragmentActivity? = null

    /**
     * Get token and load Dropbox account
     */
    fun initialize(): Boolean
    {
        // Returns true whenever a token is stored, without contacting Dropbox, so an expired or
        // revoked token still yields true.
        var result = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(ACCESS_TOKEN, null)?.let {
                initAndLoadData(it)
                true
            }

        if (result == null)
        {
            result = false
        }
        return result
    }

    /**
     * Display guidance fragment
     */
    fun displayAuthentication(activity: FragmentActivity)
    {
        // Kept so that onDoneDropboxAuthentication can put the progress screen into this activity.
        this.activity = activity
        val fragment = DropBoxDescriptionFragment.newInstance(this)
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment)
            .commit()
    }

    /**
     * Initialize Dropbox client
     */
    private fun initAndLoadData(accessToken: String)
    {
        DropboxClientFactory.instance(accessToken)
    }

    /**
     * Check authentication
     */
    fun checkAuthentication(): Boolean
    {
        // Check if access token already known
        val prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE)
        // A stored token is used as is; only when none is stored is the token from the finished
        // OAuth2 flow saved and used.
        val accessToken = prefs.getString(ACCESS_TOKEN, null)
        if (accessToken == null)
        {
            // If not retrieve it
            val t = Auth.getOAuth2Token()
            if (t != null)
            {
                // Dropbox authentication finished (or back)
                prefs.edit().putString(ACCESS_TOKEN, t).apply()
                initAndLoadData(t)
            }
        }
        else
        {
            // If yes, initialize Dropbox
            initAndLoadData(accessToken)
        }

        // Check token with user id
        val uid = Auth.getUid()
        val storedUid = prefs.getString(ACCESS_USER_ID, null)
        // Example: with no stored id and Auth reporting id A, A is saved and true is returned; a
        // later call with A both stored and reported returns true through the last line; no id
        // from Auth returns false.
        if (uid != null && uid != storedUid)
        {
            prefs.edit().putString(ACCESS_USER_ID, uid).apply()
            return true
        }

        return uid != null && storedUid != null && uid == storedUid
    }

    /**
     * Create folder name
     */
    private fun createFolderName(): String
    {
        // A timestamp at one-second resolution in the US locale, used as the subfolder for
        // multi-image uploads.
        return  SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date(System.currentTimeMillis()))
    }

    /**
     * Upload image
     */
    fun uploadImage(uriList: List<Uri>): Boolean
    {
        // Create sub folder name if image is shared with multiple image
        val folderName = when
        {
            // More than one image goes to a new timestamped subfolder, a single image gets an
            // empty folder name, and an empty list fails with ERROR_PARAMETER.
            uriList.size > 1 -> {
                createFolderName()
            }
            uriList.isEmpty() -> {
                uploadListener.onUploadingError(CubeTagError.ERROR_PARAMETER)
                return false
            }
            else -> {
                ""
            }
        }

        val client = DropboxClientFactory.getClient() ?: run {
            uploadListener.onUploadingError(CubeTagError.ERROR_DROP_BOX)
            return false
        }

        // Upload file to Dropbox
        UploadFileToDropboxTask(context, client, uploadListener).execute(
            arrayListOf(uriList, folderName)
        )

        // True only means the upload task was started; its result reaches uploadListener.
        return true
    }

    override fun onError(e: CubeTagError)
    {
        authenticationListener.onErrorAuthentication(e)
    }

    override fun onComplete(mail: String)
    {
        authenticationListener.onDoneAuthentication(mail)
    }

    override fun onDoneDropboxAuthentication()
    {
        // Runs when the guidance fragment resumes after sign-in. The check is false only when Auth
        // reports no user id, so sign-in is then treated as failed.
        if (checkAuthentication())
        {
            // The progress screen is shown in the activity that displayed the authentication.
            activity?.let {
                it.supportFragmentManager.beginTransaction().replace(
                    R.id.fragment,
                    ProgressDialogFragment.newInstance("")
                ).commit()
            }

            val client = DropboxClientFactory.getClient()
            when (client)
            {
                null -> authenticationListener.onErrorAuthentication(CubeTagError.ERROR_DROP_BOX)
                else -> {
                    GetCurrentAccountTask(client, this).execute()
                }
            }
        }
        else
        {
            authenticationListener.onErrorAuthentication(CubeTagError.ERROR_DROP_BOX)
        }
    }

    override fun onCancelDropboxAuthentication()
    {
        authenticationListener.onCancelAuthentication()
    }
}
