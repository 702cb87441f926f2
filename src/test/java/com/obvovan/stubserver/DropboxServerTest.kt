package com.obvovan.stubserver

import android.net.Uri
import com.obvovan.ptouch.cubetag.entities.CubeTagError
import com.obvovan.ptouch.cubetag.logics.UploadFileEventListener
import com.obvovan.ptouch.cubetag.logics.dropbox.ClearTokenTask
import com.obvovan.ptouch.cubetag.logics.dropbox.DropboxClientFactory
import com.obvovan.ptouch.cubetag.logics.dropbox.GetCurrentAccountTask
import com.obvovan.ptouch.cubetag.logics.dropbox.UploadFileToDropboxTask
import com.dropbox.core.v2.DbxClientV2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.BaseCursor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DropboxServerTest {
    private lateinit var client: DbxClientV2

    @Before
    fun signIn() {
        StubServer.start()
        DropboxClientFactory.clearClient()
        DropboxClientFactory.instance("token-" + System.nanoTime())
        client = DropboxClientFactory.getClient()!!
    }

    private fun mail(): String = awaitResult { done ->
        GetCurrentAccountTask(client, object : GetCurrentAccountTask.Callback {
            override fun onComplete(mail: String) = done(mail)
            override fun onError(e: CubeTagError) = done("error $e")
        }).execute()
    }

    @Test
    fun uploadedImagesAreSharedThroughAFolderLink() {
        val context = RuntimeEnvironment.getApplication()
        val images = listOf("a.png" to "first", "b.png" to "second").map { (name, bytes) ->
            Uri.parse("content://picker/$name").also {
                shadowOf(context.contentResolver).setCursor(it, object : BaseCursor() {
                    override fun moveToFirst() = true
                    override fun getString(column: Int) = name
                    override fun close() {}
                })
                shadowOf(context.contentResolver).registerInputStream(it, bytes.byteInputStream())
            }
        }
        val url = awaitResult<String> { done ->
            UploadFileToDropboxTask(context, client, object : UploadFileEventListener {
                override fun onUploadComplete(url: String, linkedFileId: String) = done(url)
                override fun onUploadingError(error: CubeTagError) = done("error $error")
                override fun notifyProgress(current: Int, max: Int) {}
            }).execute(arrayListOf(images, "20261215"))
        }
        assertEquals("a.png\nb.png", URL(url).readText())
    }

    @Test
    fun signOutRevokesTheToken() {
        assertEquals(true, mail().endsWith("@example.com"))
        val revoked = awaitResult<Boolean> { done ->
            ClearTokenTask(client, object : ClearTokenTask.Callback {
                override fun onComplete() = done(true)
                override fun onError(e: CubeTagError) = done(false)
            }).execute()
        }
        assertEquals(true, revoked)
        assertEquals("error ${CubeTagError.ERROR_ACCOUNT}", mail())
    }
}
