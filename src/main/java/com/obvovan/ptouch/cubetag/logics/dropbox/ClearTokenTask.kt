/*
 * Revokes the Dropbox access token held by the given client on a background thread and reports the
 * outcome to a Callback. A revoked token, or one the server already rejects as invalid, counts as
 * success; any other Dropbox failure, or a null result, is reported as ERROR_ACCOUNT.
 */
package com.obvovan.ptouch.cubetag.logics.dropbox

import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.dropbox.core.DbxApiException
import com.dropbox.core.DbxException
import com.dropbox.core.InvalidAccessTokenException
import com.dropbox.core.v2.DbxClientV2
import java.util.ArrayList

/**
 * Async task to revoke the access token
 */
class ClearTokenTask(private val dbxClient: DbxClientV2, val listener: Callback):AsyncTaskExecutor<Void, Void, Boolean?>()
{
    interface Callback
    {
        fun onComplete()
        fun onError(e: CubeTagError)
    }

    override fun doInBackground(params: ArrayList<Void>): Boolean
    {
        try
        {
            dbxClient.auth().tokenRevoke()
        }
        catch (ex: DbxApiException)
        {
            return false
        }
        catch (ex: DbxException)
        {
            // InvalidAccessTokenException means the token no longer works, so the goal of revoking
            // it is already met.
            return when (ex)
            {
                is InvalidAccessTokenException -> true
                else -> false
            }
        }

        return true
    }

    override fun onPostExecute(result: Boolean?)
    {
        super.onPostExecute(result)
        if (result == true)
        {
            listener.onComplete()
        }
        else
        {
            listener.onError(CubeTagError.ERROR_ACCOUNT)
        }
    }
}
