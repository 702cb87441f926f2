/*
 * Holds one shared Dropbox client built from the first access token passed in, and later calls
 * keep that client until clearClient drops it. Requests go through DropboxRequestor when the
 * url.dropbox system property is set, and through OkHttp otherwise.
 */
package com.obvovan.ptouch.cubetag.logics.dropbox

import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.http.OkHttp3Requestor
import com.dropbox.core.v2.DbxClientV2

/**
 * Singleton instance to get Dropbox client
 */
object DropboxClientFactory
{
    private var dbxClient: DbxClientV2? = null

    fun instance(accessToken: String)
    {
        if (dbxClient == null)
        {
            val requestConfig = DbxRequestConfig.newBuilder("dropbox").withHttpRequestor(
                System.getProperty("url.dropbox")?.let { com.obvovan.stubserver.DropboxRequestor(it) } ?: OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient())
            ).build()
            dbxClient = DbxClientV2(requestConfig, accessToken)
        }
    }

    fun getClient(): DbxClientV2? = dbxClient

    fun clearClient()
    {
        dbxClient = null
    }
}
