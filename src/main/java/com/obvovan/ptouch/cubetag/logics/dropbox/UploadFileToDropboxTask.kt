/*
 * Uploads a list of local files to Dropbox and returns a shared link for the result.
 * doInBackground chains three steps: createFolder, then uploadImage into the folder it returns,
 * then createLink on the folder or first file name. It stops at the first step that returns null.
 * Each failing step records the error in the exception field, and onPostExecute checks that field
 * before the link. Progress for each file goes through publishProgress and onProgressUpdate to the
 * callback.
 */
package com.obvovan.ptouch.cubetag.logics.dropbox

import android.content.Context
import android.net.Uri

import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.cubetag.logics.UploadFileEventListener
import com.obvovan.ptouch.cubetag.logics.UriHelpers
import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.WriteMode
import com.dropbox.core.v2.sharing.CreateSharedLinkWithSettingsError
import com.dropbox.core.v2.sharing.CreateSharedLinkWithSettingsErrorException
import com.dropbox.core.v2.sharing.SharedLinkMetadata

import java.io.IOException

internal class UploadFileToDropboxTask(
    val context: Context,
    private val dbxClient: DbxClientV2,
    private val callback: UploadFileEventListener
) : AsyncTaskExecutor<Any, Int, SharedLinkMetadata?>() {
    /**
     * Starts as NONE and is set by any failing step; onPostExecute reports it even when a link
     * result is present.
     */
    private var exception: CubeTagError = CubeTagError.NONE

    override fun onPostExecute(result: SharedLinkMetadata?) {
        super.onPostExecute(result)
        // Order matters: a recorded error wins over everything. A null result with no recorded
        // error (for example, bad params in doInBackground) becomes ERROR_DROP_BOX.
        when {
            exception != CubeTagError.NONE -> callback.onUploadingError(exception)
            result == null -> callback.onUploadingError(CubeTagError.ERROR_DROP_BOX)
            else -> {
                callback.onUploadComplete(
                    url = result.url,
                    linkedFileId = result.id ?: ""
                )
            }
        }
    }

    /**
     * Creates a shared link for a root-level name. If the link already exists, it lists the
     * account's shared links and returns the first one whose name equals path. Any other failure,
     * or no match, records ERROR_DROP_BOX and returns null.
     */
    private fun createLink(path: String): SharedLinkMetadata? {
        return try {
            dbxClient.sharing().createSharedLinkWithSettings("/$path")
        } catch (ex: Throwable) {
            ex.let {
                if (it is CreateSharedLinkWithSettingsErrorException) {
                    // The link already exists: reuse the existing one with the same name
                    if (it.errorValue == CreateSharedLinkWithSettingsError.sharedLinkAlreadyExists()) {
                        val res = try {
                            dbxClient.sharing().listSharedLinks()
                        } catch (e: DbxException) {
                            null
                        }
                        res?.links?.asSequence()?.filter { it.name == path }?.forEach {
                            // This returns from createLink itself, skipping the error assignment
                            // below, because forEach is inline.
                            return it
                        }
                    }
                }
            }
            exception = CubeTagError.ERROR_DROP_BOX
            null
        }
    }

    /**
     * Creates the folder at the Dropbox root with autorename enabled. It returns the name the
     * server assigned, which can differ from the request when the name is taken. An empty path
     * skips the call and returns "", which is not null, so doInBackground goes on and uploads to
     * the root.
     */
    private fun createFolder(remoteFolderPath: String): String? {
        try {
            return if (remoteFolderPath != "")
                dbxClient.files().createFolderV2("/$remoteFolderPath", true).metadata.name else ""
        } catch (dbe: DbxException) {
            println(dbe.message)
        }
        exception = CubeTagError.ERROR_DROP_BOX
        return null
    }

    /**
     * Uploads every uri in order and returns the name that createLink should target: the folder
     * name, or, with no folder, the first uploaded file's server-side name.
     */
    private fun uploadImage(
        localUri: List<Uri>,
        remoteFolderPath: String?
    ): String? {
        // Without a folder, the first uploaded file's name is used for the link
        var foldName: String? = if (remoteFolderPath != "") remoteFolderPath else null
        try {
            // With an empty folder, rootPath is "", so each file goes to "/fileName" at the root.
            val rootPath = if (remoteFolderPath != "") "/" + remoteFolderPath else remoteFolderPath
            localUri.forEachIndexed { index, uri ->
                publishProgress(arrayListOf(index + 1, localUri.size))
                val uriHelper = UriHelpers(context, uri)
                // A file with no readable name or stream aborts the whole batch; files already
                // uploaded stay in Dropbox.
                if (uriHelper.fileName == null || uriHelper.inputStream == null) {
                    exception = CubeTagError.ERROR_DROP_BOX
                    return null
                }
                // ADD with autorename keeps existing files; a name clash gets a new name, which is
                // why metadata.name is read back.
                val metadata = dbxClient.files().uploadBuilder("$rootPath/${uriHelper.fileName}")
                    .withMode(WriteMode.ADD)
                    .withAutorename(true)
                    .uploadAndFinish(uriHelper.inputStream)
                if (foldName == null && metadata != null) {
                    foldName = metadata.name
                }
            }
        } catch (dbe: DbxException) {
            println(dbe.message)
            exception = CubeTagError.ERROR_DROP_BOX
        } catch (e: IOException) {
            println(e.message)
            exception = CubeTagError.ERROR_DROP_BOX
        }
        return foldName
    }

    override fun onProgressUpdate(values: ArrayList<out Any>) {
        // Expects the two Ints sent by uploadImage; anything else is silently ignored.
        val progressValue = values[0] as? Int ?: return
        val maxValue = values[1] as? Int ?: return
        callback.notifyProgress(progressValue, maxValue)
    }

    override fun doInBackground(params: ArrayList<Any>): SharedLinkMetadata? {
        // params[0] must be the uri list and params[1] the folder name, which may be "" for the
        // root.
        val uri = params[0] as? List<Uri> ?: return null
        val folder = params[1] as? String ?: return null
        val fullPath = createFolder(folder) ?: return null
        val newFold = uploadImage(uri, fullPath) ?: return null
        return createLink(newFold)
    }
}
