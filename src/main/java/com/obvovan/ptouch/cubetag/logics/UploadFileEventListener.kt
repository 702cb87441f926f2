/*
 * Callbacks for a file upload: completion with the URL and linked file id, errors and progress
 * counts.
 */
package com.obvovan.ptouch.cubetag.logics

import com.obvovan.ptouch.cubetag.entities.CubeTagError

interface UploadFileEventListener {

    fun onUploadComplete(url: String, linkedFileId: String)

    fun onUploadingError(error: CubeTagError)

    fun notifyProgress(current: Int, max: Int)
}
