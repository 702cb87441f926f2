/*
 * Fetches the signed-in Dropbox account on a background thread and hands its email to the
 * Callback, or ERROR_ACCOUNT when the call fails. The error field is written in doInBackground and
 * read in onPostExecute, which runs after it.
 */
package com.obvovan.ptouch.cubetag.logics.dropbox

import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.dropbox.core.DbxApiException
import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.users.FullAccount
import java.util.ArrayList

/**
 * Async task to get user info
 */
class GetCurrentAccountTask(private val dbxClient: DbxClientV2, val listener: Callback):
    AsyncTaskExecutor<Void, Void, FullAccount?>()
{
    interface Callback
    {
        fun onComplete(mail: String)
        fun onError(e: CubeTagError)
    }

    private var error = CubeTagError.NONE

    override fun onPostExecute(result: FullAccount?)
    {
        super.onPostExecute(result)
        when
        {
            error != CubeTagError.NONE -> listener.onError(error)
            result == null -> listener.onError(CubeTagError.ERROR_ACCOUNT)
            else -> listener.onComplete(result.email)
        }
    }

    /**
     * Both kinds of Dropbox failure are only printed, then fall through to set ERROR_ACCOUNT and
     * return null, so onPostExecute reports the error.
     */
    override fun doInBackground(params: ArrayList<Void>): FullAccount?
    {
        try
        {
            return dbxClient.users().getCurrentAccount();
        }
        catch (ex: DbxApiException)
        {
            println("${ex.message}")
        }
        catch (ex: DbxException)
        {
            println("${ex.message}")
        }

        error = CubeTagError.ERROR_ACCOUNT
        return null
    }
}
